/*
 * Stand-in for the ad library (an ad service, not rebuilt here): a rewarded video. Its
 * load answers onReady (onFail while GLinkADManager.loadsFail is set); show answers onShow, then
 * onReward, then onClose.
 */
package com.glink.glinklibrary.ads;

import android.app.Activity;

import com.glink.glinklibrary.base.listener.RewardVideoListener;
import com.glink.glinklibrary.manager.GLinkADManager;

public class RewardRewardVideoAD {

    private RewardVideoListener listener;
    private boolean ready;

    public RewardRewardVideoAD(Activity activity, String posId) {
    }

    public void init() {
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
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
        listener.onReward();
        listener.onClose();
    }
}
