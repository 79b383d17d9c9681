/*
 * Stand-in for the ad library (an ad service, not rebuilt here): init answers Success
 * unless a test sets initFails; every ad's load answers onFail while a test sets loadsFail. The
 * lifecycle calls are only recorded.
 */
package com.glink.glinklibrary.manager;

import android.app.Activity;
import android.app.Application;

import com.glink.glinklibrary.base.listener.ADListener;

import java.util.ArrayList;
import java.util.List;

public class GLinkADManager {

    public static boolean debug;
    public static String appKey;
    public static boolean initFails;
    public static boolean loadsFail;
    /** The lifecycle calls passed on by the app, by name. */
    public static final List<String> lifecycleCalls = new ArrayList<>();

    public static void setDebug(boolean debug) {
        GLinkADManager.debug = debug;
    }

    public static void initApplication(Application application, String appKey) {
        GLinkADManager.appKey = appKey;
    }

    public static void init(Activity activity, ADListener listener) {
        if (initFails) {
            listener.Failed("init failed");
        } else {
            listener.Success();
        }
    }

    public static void onPause(Activity activity) {
        lifecycleCalls.add("onPause");
    }

    public static void onResume(Activity activity) {
        lifecycleCalls.add("onResume");
    }

    public static void onDestory(Activity activity) {
        lifecycleCalls.add("onDestory");
    }
}
