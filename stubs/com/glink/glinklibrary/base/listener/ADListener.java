/*
 * Stand-in for the ad library (an ad service, not rebuilt here): what init answers.
 */
package com.glink.glinklibrary.base.listener;

public interface ADListener {

    void Success();

    void Failed(String errorMsg);
}
