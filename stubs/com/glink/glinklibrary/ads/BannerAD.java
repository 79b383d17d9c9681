/*
 * Stand-in for the ad library (an ad service, not rebuilt here): a banner. Its load puts
 * a placeholder of the ADInfo's height in the ADInfo's container and answers onReady and onShow; a
 * click on the placeholder is its close button (onClose). While GLinkADManager.loadsFail is set
 * the load answers onFail.
 */
package com.glink.glinklibrary.ads;

import android.app.Activity;
import android.view.View;

import com.glink.glinklibrary.base.listener.BannerListener;
import com.glink.glinklibrary.entity.ADInfo;
import com.glink.glinklibrary.manager.GLinkADManager;

public class BannerAD {

    private final ADInfo adInfo;
    private BannerListener listener;

    public BannerAD(Activity activity, ADInfo adInfo, String posId) {
        this.adInfo = adInfo;
    }

    public void setBannerListener(BannerListener listener) {
        this.listener = listener;
    }

    public void load() {
        if (GLinkADManager.loadsFail) {
            listener.onFail("-1", "load failed");
            return;
        }
        Placeholder.show(adInfo.adView, "AD \u2715", adInfo.adHeigth).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClose();
            }
        });
        listener.onReady();
        listener.onShow();
    }

    public void destroy() {
        adInfo.adView.removeAllViews();
    }
}
