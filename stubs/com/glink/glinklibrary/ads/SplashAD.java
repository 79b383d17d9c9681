/*
 * Stand-in for the ad library (an ad service, not rebuilt here): a splash ad. Its load
 * fills the container with a placeholder and answers onReady and onShow; it closes on the main
 * looper SHOW_MILLIS later. While GLinkADManager.loadsFail is set it answers onFail.
 */
package com.glink.glinklibrary.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.glink.glinklibrary.base.listener.SplashListener;
import com.glink.glinklibrary.entity.ADInfo;
import com.glink.glinklibrary.manager.GLinkADManager;

public class SplashAD {

    public static final long SHOW_MILLIS = 3000;

    public SplashAD(Activity activity, String posId) {
    }

    public void getSplashAD(Activity activity, ADInfo adInfo, final SplashListener listener) {
        if (GLinkADManager.loadsFail) {
            listener.onFail("-1", "load failed");
            return;
        }
        Placeholder.show(adInfo.adView, "AD", ViewGroup.LayoutParams.MATCH_PARENT);
        listener.onReady();
        listener.onShow();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onClose();
            }
        }, SHOW_MILLIS);
    }
}
