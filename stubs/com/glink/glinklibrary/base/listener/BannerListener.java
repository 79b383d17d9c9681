/*
 * Stand-in for the ad library (an ad service, not rebuilt here): what a banner answers.
 */
package com.glink.glinklibrary.base.listener;

public interface BannerListener {

    void onReady();

    void onFail(String code, String msg);

    void onClicked();

    void onShow();

    void onClose();
}
