/*
 * Stand-in for the ad library (an ad service, not rebuilt here): where and how an ad
 * shows: its container, its height in pixels and its refresh time in seconds.
 */
package com.glink.glinklibrary.entity;

import android.view.ViewGroup;

public class ADInfo {

    public ADType adType;
    public ViewGroup adView;
    public int adHeigth;
    public double refreshTime;

    public void setAdView(ViewGroup adView) {
        this.adView = adView;
    }

    public void setRefreshTime(double refreshTime) {
        this.refreshTime = refreshTime;
    }
}
