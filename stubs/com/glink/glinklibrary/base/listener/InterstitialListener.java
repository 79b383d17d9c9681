/*
 * Stand-in for the ad library (an ad service, not rebuilt here): what an interstitial answers.
 */
package com.glink.glinklibrary.base.listener;

public interface InterstitialListener {

    void onReady();

    void onFail(String code, String msg);

    void onClicked();

    void onShow();

    void onClose();
}
