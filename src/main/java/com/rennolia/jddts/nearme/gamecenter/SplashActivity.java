/*
 * Launch screen that initializes the ad manager, tries to show a splash ad inside splash_view, and
 * then opens MainActivity and closes itself. An init failure, an ad timeout, an ad failure and an
 * ad close each lead to toStartMainActivity, while a click or a show does not. The back key is
 * swallowed while the splash view is visible, and the ad manager is released in onDestroy.
 */
package com.rennolia.jddts.nearme.gamecenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.glink.glinklibrary.ads.SplashAD;
import com.glink.glinklibrary.base.listener.ADListener;
import com.glink.glinklibrary.base.listener.SplashListener;
import com.glink.glinklibrary.entity.ADInfo;
import com.glink.glinklibrary.manager.GLinkADManager;
import com.glink.glinklibrary.utils.ADLog;

public class SplashActivity extends Activity {
    public String TAG = "SplashActivity";
    /**
     * Set only in toLoadAd, so it stays null when init fails, and the back key then passes
     * through.
     */
    public FrameLayout splashView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        initAd();
    }

    private void initAd(){
        // The splash ad is requested only after init reports Success. Failed skips straight to the
        // main screen.
        GLinkADManager.init(this,new ADListener() {
            @Override
            public void Success() {
                Log.d(TAG, "====================GLinkADManager.init success");
                toLoadAd();

            }

            @Override
            public void Failed(String errorMsg) {
                Log.d(TAG, "====================GLinkADManager.init Failed " + errorMsg);
                toStartMainActivity();
            }
        });
    }

    private void toStartMainActivity(){
        Log.d(TAG, "====================GLinkADManager toStartMainActivity ");

        Intent intent = new Intent();
        intent.setClass(this,MainActivity.class);
        startActivity(intent);

        // Finishing takes the splash off the back stack, so pressing back in MainActivity does not
        // return here.
        finish();
    }
    private void toLoadAd(){

        splashView = findViewById(R.id.splash_view);
        ADInfo adInfo = new ADInfo();
        adInfo.setAdView(splashView);
        SplashAD splash = new SplashAD(this,"splash");

        splash.getSplashAD(this,adInfo, new SplashListener() {
            @Override
            public void onTimeOut() {
                Log.d(TAG, "==================== onTimeOut ");
                toStartMainActivity();
            }

            @Override
            public void onFail(String code, String msg) {
                Log.d(TAG, "==================== SplashAD onFail: "+code+" "+msg);
                toStartMainActivity();
            }

            @Override
            public void onClicked() {

                Log.d(TAG, "==================== SplashAD onClicked ");
            }

            @Override
            public void onShow() {

                Log.d(TAG, "==================== SplashAD onShow ");
            }

            @Override
            public void onClose() {

                ADLog.log_D("SplashAD onClose");
                Log.d(TAG, "==================== SplashAD onClose ");
                toStartMainActivity();
            }

            @Override
            public void onReady() {

                Log.d(TAG, "==================== SplashAD onReady ");
                ADLog.log_D("SplashAD onReady");
            }
        });

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // swallow the back key while the splash ad is visible
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
            // Once the view is hidden, or was never looked up, a back press goes to the default
            // handling.
            if(splashView!=null && splashView.getVisibility() == View.VISIBLE){
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }


    @Override
    protected void onDestroy() {
        // The ad manager is released after super.onDestroy. An Exception from either call is
        // caught and dropped, so teardown continues without it.
        try{
            super.onDestroy();
            GLinkADManager.onDestory(this);
        }catch (Exception e){

        }

    }
}
