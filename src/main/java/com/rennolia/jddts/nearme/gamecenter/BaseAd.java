package com.rennolia.jddts.nearme.gamecenter;

import java.util.HashMap;

/**
 * An ad platform as MainActivity drives it: init with the ad map of the game's cmd 2 (ad type to
 * platform id), then the banner, rewarded video and interstitial calls.
 */
public interface BaseAd {

    void init(HashMap<String, Integer> adsPlat);

    void hideBanner();

    void showBanner();

    void showVideo();

    void showInterstitial();

    int platId();
}
