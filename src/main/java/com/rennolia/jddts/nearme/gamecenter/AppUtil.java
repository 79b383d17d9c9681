package com.rennolia.jddts.nearme.gamecenter;

import android.app.Activity;

public class AppUtil {

	/** Ends the game: finishes the activity and ends the app's own process. */
	public static void exitGameProcess(Activity activity) {
		activity.finish();
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
