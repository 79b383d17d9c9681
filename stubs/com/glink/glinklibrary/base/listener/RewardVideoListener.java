/*
 * Stand-in for the ad library (an ad service, not rebuilt here): what a rewarded video answers.
 */
package com.glink.glinklibrary.base.listener;

public interface RewardVideoListener {

    void onReward();

    void onReady();

    void onFail(String code, String msg);

    void onClicked();

    void onShow();

    void onClose();
}
