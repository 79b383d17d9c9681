/*
 * Stand-in for the channel SDK (a sign-in and billing service, not rebuilt here): init answers the
 * InitNotifier that the app set (success unless a test sets initFailure), exit answers its
 * ExitNotifier, and the lifecycle calls are only recorded.
 */
package com.zxtwoppo;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class Sdk {

    private static final Sdk instance = new Sdk();

    /** The code of the failure that the next init answers; null: it succeeds. */
    public String initFailure;
    public String appKey;
    public String appId;
    /** The lifecycle calls passed on by the app, by name. */
    public final List<String> lifecycleCalls = new ArrayList<>();

    public static Sdk getInstance() {
        return instance;
    }

    public void init(Activity activity, String appKey, String appId) {
        this.appKey = appKey;
        this.appId = appId;
        if (initFailure == null) {
            Platform.getInstance().getInitNotifier().onSuccess();
        } else {
            Platform.getInstance().getInitNotifier().onFailed(initFailure, "init failed");
        }
    }

    public void exit(Activity activity) {
        Platform.getInstance().getExitNotifier().onSuccess();
    }

    public void onCreate(Activity activity) {
        lifecycleCalls.add("onCreate");
    }

    public void onStart(Activity activity) {
        lifecycleCalls.add("onStart");
    }

    public void onRestart(Activity activity) {
        lifecycleCalls.add("onRestart");
    }

    public void onPause(Activity activity) {
        lifecycleCalls.add("onPause");
    }

    public void onResume(Activity activity) {
        lifecycleCalls.add("onResume");
    }

    public void onStop(Activity activity) {
        lifecycleCalls.add("onStop");
    }

    public void onDestroy(Activity activity) {
        lifecycleCalls.add("onDestroy");
    }

    public void onNewIntent(Intent intent) {
        lifecycleCalls.add("onNewIntent");
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        lifecycleCalls.add("onActivityResult");
    }
}
