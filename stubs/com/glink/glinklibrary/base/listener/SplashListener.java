/*
 * Stand-in for the ad library (an ad service, not rebuilt here): what a splash ad answers.
 */
package com.glink.glinklibrary.base.listener;

public interface SplashListener {

    void onTimeOut();

    void onReady();

    void onFail(String code, String msg);

    void onClicked();

    void onShow();

    void onClose();
}
