/*
 * Stand-in for the ad library (an ad service, not rebuilt here): the library's debug
 * log, written only while GLinkADManager.setDebug(true) is in force.
 */
package com.glink.glinklibrary.utils;

import android.util.Log;

import com.glink.glinklibrary.manager.GLinkADManager;

public class ADLog {

    public static void log_D(String msg) {
        if (GLinkADManager.debug) {
            Log.d("ADLog", msg);
        }
    }
}
