/*
 * Wraps one ad library's banner, interstitial and rewarded video ads for MainActivity, and reports
 * results back to the game as JSON messages passed to activity.sendMsgToNative. init loads only
 * the ad types that its map assigns to platId, and each load method builds the library object,
 * attaches a listener and starts a first load. The banner listener keeps isInNoBanner up to date,
 * and that flag gates showBanner and hideBanner. _showVideo links showVideo to the video listener,
 * so a video that was asked for before it was ready plays once it loads. Video results go out as
 * cmd 8 and interstitial results as cmd 9, with flag "1" for a reward or a close and "0" for a
 * failure.
 */
package com.rennolia.jddts.nearme.gamecenter;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.glink.glinklibrary.ads.BannerAD;
import com.glink.glinklibrary.ads.InterstitialAD;
import com.glink.glinklibrary.ads.RewardRewardVideoAD;
import com.glink.glinklibrary.base.listener.BannerListener;
import com.glink.glinklibrary.base.listener.InterstitialListener;
import com.glink.glinklibrary.base.listener.RewardVideoListener;
import com.glink.glinklibrary.entity.ADInfo;
import com.glink.glinklibrary.entity.ADType;
import com.glink.glinklibrary.utils.ADLog;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatAd implements BaseAd {

    private static final String TAG = "PlatAd";
    private BannerAD banner = null;
    private FrameLayout bannerView = null;
    /**
     * True while no banner is known to be loaded. loadBanner and the banner's onClose set it, and
     * onReady or onShow clear it. While it is true, showBanner and hideBanner return at once.
     */
    private Boolean isInNoBanner = true;


    private InterstitialAD interstitial;

    private RewardRewardVideoAD rewardRewardVideoAD;

    private MainActivity activity;

    /**
     * True from a showVideo call that has a video until its onFail or onClose. While it is true,
     * createBanner returns without rebuilding the banner.
     */
    private Boolean _showVideo = false;

    public PlatAd(MainActivity act) {
        activity = act;
    }

    @Override
    public void init(HashMap<String, Integer> adsPlat) {
        // Each ad type is loaded only when the map gives it this platform's id. A key that is
        // missing from the map loads nothing.
        if(Integer.valueOf(this.platId()).equals(adsPlat.get("banner"))){
            loadBanner();
        }
        if(Integer.valueOf(this.platId()).equals(adsPlat.get("interstitial"))){
            loadInterstitial();
        }
        if(Integer.valueOf(this.platId()).equals(adsPlat.get("vedio"))){
            loadVideo();
        }
    }

    /**
     * Every call inflates a new banner container and adds it to the activity's content in place of
     * the last one.
     */
    public void loadBanner(){
        // Reset here so that show and hide calls are ignored until the new banner reports onReady
        // or onShow.
        isInNoBanner = true;
        ADInfo adInfo = new ADInfo();
        adInfo.adType = ADType.BANNER;
        FrameLayout adView = (FrameLayout) activity.getLayoutInflater().inflate(R.layout.activity_banner, null);
        adInfo.adView = adView;
        // On the first call bannerView is null and nothing is removed. Later calls detach the
        // previous container, so containers do not pile up in the content view.
        if (bannerView != null) {
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
        }
        bannerView = adView;
        // 广告刷新时间
        adInfo.setRefreshTime(30.0);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // Pins the container to the bottom centre of the activity's content frame.
        params.gravity = Gravity.BOTTOM|Gravity.CENTER;
        activity.addContentView(adView, params);

        adInfo.adHeigth = 100;

        banner = new BannerAD(activity,adInfo,"banner");
        banner.setBannerListener(new BannerListener() {
            @Override
            public void onReady() {
                Log.d(TAG, "==============banner onReady");
                isInNoBanner = false;
            }

            @Override
            public void onFail(String code, String msg) {
                ADLog.log_D("onFail： code: " + code + "   msg:" + msg);
                Log.d(TAG, "==============banner onFail  code: " + code + "   msg:" + msg);
            }

            @Override
            public void onClicked() {
                ADLog.log_D("onClicked");
                Log.d(TAG, "==============banner onClicked  ");
            }

            @Override
            public void onShow() {
                ADLog.log_D("onShow");
                Log.d(TAG, "==============banner onShow  ");
                isInNoBanner = false;
            }

            @Override
            public void onClose() {
                ADLog.log_D("onClose");
                Log.d(TAG, "==============banner onClose  ");
                // Empties the container but leaves it attached to the activity, so the delayed
                // banner.load can fill the same view again.
                bannerView.removeAllViews();
                isInNoBanner = true;
                // reload the banner after 30 seconds on the UI thread
                final Timer timer = new Timer();
                TimerTask task = new TimerTask() {
                     @Override
                     public void run() {
                         timer.cancel();
                         // A TimerTask runs on the Timer's own background thread, so the load is
                         // posted to the main thread here.
                         activity.runOnUiThread(new Runnable() {
                             @Override
                             public void run() {
                                Log.d(TAG, "==============banner new show  1111111111111111111111");
                                banner.load();
                             }
                         });
                     }
                 };

                // A new Timer is created for each close. It fires once after 30000 ms, which is 30
                // s, and then cancels itself so that its thread ends.
                timer.schedule(task, 30000L);
            }
        });
        banner.load();
    }


    @Override
    public void hideBanner()
    {

        Log.d(TAG, "==================hideBanner" + isInNoBanner);
        if(isInNoBanner){
            return;
        }
        if (bannerView != null)
        {
            // GONE only hides the container. The banner inside is not destroyed, so showBanner can
            // make it visible again.
            bannerView.setVisibility(View.GONE);
        }

    }

    @Override
    public void showBanner()
    {

        Log.d(TAG, "======================showBanner111111111111111" + isInNoBanner);
        if(isInNoBanner){
            return;
        }
        if (bannerView != null)
        {
            bannerView.setVisibility(View.VISIBLE);
        }
    }

    public void createBanner()
    {
        Log.d(TAG, "========== createBanner " + _showVideo);
        // The rebuild is skipped, not deferred: the video listener's onClose does not call
        // createBanner afterwards.
        if(_showVideo){
            return;
        }

        // The old banner is destroyed before loadBanner replaces its container.
        if(banner != null){
            banner.destroy();
        }
        loadBanner();

    }

    private void loadVideo(){
        rewardRewardVideoAD = new RewardRewardVideoAD(activity, "vedio");
        rewardRewardVideoAD.init();
        // The listener is attached before the load at the end of this method, so it receives that
        // load's onReady or onFail.
        rewardRewardVideoAD.setRewardVideoListener(new RewardVideoListener() {

            @Override
            public void onReward() {
                ADLog.log_D("video ad is onReward");
                JSONObject obj = new JSONObject();
                try {
                    // Flag "1" tells the game that the reward was earned. onFail and showVideo
                    // send the same cmd with "0".
                    obj.put("cmd", 8);
                    obj.put("flag", "1");
                    activity.sendMsgToNative(obj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onReady() {
                ADLog.log_D("video ad is ready");
                // A showVideo that found no video ready shows it now.
                if (_showVideo) {
                    rewardRewardVideoAD.show();
                }
            }

            @Override
            public void onFail(String code, String msg) {
                ADLog.log_D("video ad is fail, code: " + code+ "    msg:"+ msg);
                // Clearing the flag lets createBanner rebuild banners again, and it keeps a later
                // onReady from showing a video that nobody asked for.
                _showVideo = false;
                JSONObject obj = new JSONObject();
                try {
                    obj.put("cmd", 8);
                    obj.put("flag", "0");
                    activity.sendMsgToNative(obj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onClicked() {
                ADLog.log_D("video ad is onClicked");
            }

            @Override
            public void onShow() {
                ADLog.log_D("video ad is onshow");
            }

            @Override
            public void onClose() {
                ADLog.log_D("video ad is onClose");


                // Cleared before the reload, so when the next video reports onReady it is only
                // cached and not shown at once.
                _showVideo = false;
                rewardRewardVideoAD.load();


            }
        });
        rewardRewardVideoAD.load();
    }

    @Override
    public void showVideo()
    {

        // Set before the readiness check. When the ad is not ready, it loads and onReady shows it,
        // and the flag stays true until onFail or onClose. Without a video the game gets flag "0".
        _showVideo = true;
        // Null when init's map did not assign video to this platform. In that case the game is
        // told at once that no video is available.
        if (rewardRewardVideoAD != null)
        {
            if (rewardRewardVideoAD.isReady())
            {

                rewardRewardVideoAD.show();
            }else{
                // Example: not ready, so the flag is true and a load starts. When onReady arrives
                // it sees the flag and calls show, and onClose later clears the flag.
                rewardRewardVideoAD.load();
            }
        }else{
            _showVideo = false;
            JSONObject obj = new JSONObject();
            try {
                obj.put("cmd", 8);
                obj.put("flag", "0");
                activity.sendMsgToNative(obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    // 广告插屏调用
    private void loadInterstitial(){
        interstitial = new InterstitialAD(activity,"interstitial");
        interstitial.init();
        interstitial.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onReady() {
                Log.d(TAG, "============= onReady  ");
                ADLog.log_D("onReady ");
            }

            @Override
            public void onFail(String code, String msg) {
                ADLog.log_D("onFail： code: " + code + "   msg:" + msg);
                Log.d(TAG, "============= onFail  code: " + code + "   msg:" + msg);
                JSONObject obj = new JSONObject();
                try {
                    // Sent when loading or showing fails. In both cases the game hears cmd 9 with
                    // flag "0" and gets no further retry from here.
                    obj.put("cmd", 9);
                    obj.put("flag", "0");
                    activity.sendMsgToNative(obj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onClicked() {

                ADLog.log_D("onClicked");
                Log.d(TAG, "============= onClicked  ");

            }

            @Override
            public void onShow() {
                ADLog.log_D("onShow");
                Log.d(TAG, "============= onShow  ");
            }

            @Override
            public void onClose() {

                ADLog.log_D("onClose");
                Log.d(TAG, "============= onClose  ");
                JSONObject obj = new JSONObject();
                try {
                    obj.put("cmd", 9);
                    obj.put("flag", "1");
                    activity.sendMsgToNative(obj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reloads after each close so that the next showInterstitial is likely to find an
                // ad ready.
                interstitial.load();
            }
        });
        interstitial.load();
    }

    @Override
    public void showInterstitial()
    {

        // When interstitial is null, because init did not assign it here, the call does nothing
        // and the game gets no cmd 9 message, unlike showVideo.
        if (interstitial != null)
        {
            if (interstitial.isReady())
            {
                interstitial.show();
            }else{
                // Only starts a load. No flag makes onReady show the ad later, so the caller must
                // call showInterstitial again.
                interstitial.load();
            }
        }
    }

    @Override
    public int platId() {
        // Compared by init against the map's values to decide which ad types this class loads.
        return 100;
    }
}
