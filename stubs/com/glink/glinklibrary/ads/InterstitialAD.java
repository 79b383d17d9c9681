/*
 * Stand-in for the ad library (an ad service, not rebuilt here): an interstitial. Its
 * load answers onReady (onFail while GLinkADManager.loadsFail is set); show answers onShow, then
 * onClose.
 */
package com.glink.glinklibrary.ads;

import android.app.Activity;

import com.glink.glinklibrary.base.listener.InterstitialListener;
import com.glink.glinklibrary.manager.GLinkADManager;

public class InterstitialAD {

    private InterstitialListener listener;
    private boolean ready;

    public InterstitialAD(Activity activity, String posId) {
    }

    public void init() {
    }

    public void setInterstitialListener(InterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        if (GLinkADManager.loadsFail) {
            listener.onFail("-1", "load failed");
            return;
        }
        ready = true;
        listener.onReady();
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        ready = false;
        listener.onShow();
        listener.onClose();
    }
}
