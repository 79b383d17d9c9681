/*
 * Checks the banner the app adds after a cmd 2 that gives banners this platform's id 100. The
 * container sits at the bottom centre, PlatAd hides and shows it, a click on its ad (the close)
 * empties it, and a new ad fills it some 30 seconds later. createBanner rebuilds the container
 * unless a rewarded video is showing.
 */
package com.rennolia.jddts.nearme.gamecenter;

import static org.junit.Assert.assertEquals;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class BannerTest extends AppTestBase {

    private FrameLayout banner() {
        // The engine's root view is child 0 of the content, so the banner container is the last
        // child.
        return (FrameLayout) content().getChildAt(content().getChildCount() - 1);
    }

    @Test
    public void bannerShowsAtTheBottomHidesAndReloadsAfterClose() throws Exception {
        startMain();
        send(GameCommandTest.ALL_ADS);
        PlatAd ad = ReflectionHelpers.getField(main, "platAd");
        FrameLayout banner = banner();
        assertEquals(Gravity.BOTTOM | Gravity.CENTER, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        assertEquals(1, banner.getChildCount());
        ad.hideBanner();
        assertEquals(View.GONE, banner.getVisibility());
        ad.showBanner();
        assertEquals(View.VISIBLE, banner.getVisibility());

        // The click is the ad's close; once it is gone, hideBanner leaves the empty container
        // visible.
        banner.getChildAt(0).performClick();
        assertEquals(0, banner.getChildCount());
        ad.hideBanner();
        assertEquals(View.VISIBLE, banner.getVisibility());

        // Real time passes before idle, so the banner reload, which comes after the close, has
        // come due; the refilled container then hides again.
        Thread.sleep(30500);
        idle();
        assertEquals(1, banner.getChildCount());
        ad.hideBanner();
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void createBannerRebuildsItUnlessAVideoShows() {
        startMain();
        // The video id 7 is not this platform's, so only the banner and interstitial are set up
        // here.
        send("{\"cmd\":2,\"banner\":100,\"interstitial\":100,\"vedio\":7}");
        PlatAd ad = ReflectionHelpers.getField(main, "platAd");
        FrameLayout old = banner();
        // The old container is emptied and replaced, so content still holds two children, engine
        // root plus one banner.
        ad.createBanner();
        assertEquals(0, old.getChildCount());
        assertEquals(2, content().getChildCount());
        assertEquals(1, banner().getChildCount());

        FrameLayout current = banner();
        // With the private _showVideo flag set, createBanner leaves the current container as it
        // is.
        ReflectionHelpers.setField(ad, "_showVideo", true);
        ad.createBanner();
        assertEquals(current, banner());
    }
}
