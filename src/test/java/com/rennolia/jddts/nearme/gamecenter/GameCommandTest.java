/*
 * Covers the JSON messages the game sends on "sendToNative", picked by their "cmd" field, and the
 * replies the app sends back on "sendToJS", plus MainActivity's startup and lifecycle. Ad commands
 * only work after a cmd 2 gives an ad type this platform's id 100; any other id sets nothing up.
 * Rewarded video and interstitial reply with cmd 8 and cmd 9 and a flag of "1" for shown and "0"
 * for not shown.
 */
package com.rennolia.jddts.nearme.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import com.glink.glinklibrary.manager.GLinkADManager;
import com.zxtwoppo.Extend;
import com.zxtwoppo.Platform;
import com.zxtwoppo.Sdk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class GameCommandTest extends AppTestBase {

    /**
     * Gives banner, interstitial and rewarded video ("vedio", the key the app reads) this
     * platform's id 100.
     */
    static final String ALL_ADS = "{\"cmd\":2,\"banner\":100,\"interstitial\":100,\"vedio\":100}";

    @Test
    public void mainStartsEngineAndChannelAndPassesLifecycleOn() {
        ActivityController<MainActivity> controller = startMain();
        assertEquals("http://game.com/game/index.html", engine.url);
        // The preload path is a "jddts" folder under the app's files directory.
        assertEquals(main.getFilesDir() + "/jddts/", engine.config.preloadPath);
        assertEquals(engine.getRootFrameLayout(), content().getChildAt(0));
        assertEquals("YOUR_APP_KEY", Sdk.getInstance().appKey);
        assertEquals("YOUR_APP_ID", Sdk.getInstance().appId);
        assertTrue(Platform.getInstance().getExitNotifier() != null);
        // The channel SDK gets create, start and resume in order.
        assertEquals(Arrays.asList("onCreate", "onStart", "onResume"), Sdk.getInstance().lifecycleCalls);

        controller.pause();
        assertTrue(engine.paused);
        controller.resume();
        assertFalse(engine.paused);
        // The ad manager sees only resume and pause, so its list starts at onResume, while the
        // SDK's list carries on from onCreate.
        assertEquals(Arrays.asList("onResume", "onPause", "onResume"), GLinkADManager.lifecycleCalls);
        assertEquals(Arrays.asList("onCreate", "onStart", "onResume", "onPause", "onResume"),
                Sdk.getInstance().lifecycleCalls);

        Intent broughtToFront = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        // A MainActivity created with FLAG_ACTIVITY_BROUGHT_TO_FRONT finishes at once, leaving the
        // running game in place.
        assertTrue(Robolectric.buildActivity(MainActivity.class, broughtToFront).create().get().isFinishing());
    }

    @Test
    public void cmd1AnswersWithNativeAdded() throws Exception {
        startMain();
        send("{\"cmd\":1,\"version\":\"1.0\"}");
        // The reply echoes the message's fields and adds "native":1; the exact string relies on
        // the keys keeping their order.
        assertEquals("{\"cmd\":1,\"version\":\"1.0\",\"native\":1}", answer().toString());
    }

    @Test
    public void cmd2SetsUpTheAdsOfThisPlatformOnly() {
        startMain();
        // Ids of 7 add no banner container, and cmd 2 with exit "0" changes nothing; only ALL_ADS
        // adds one.
        send("{\"cmd\":2,\"banner\":7,\"interstitial\":7,\"vedio\":7}");
        assertEquals(1, content().getChildCount());
        send("{\"cmd\":2,\"exit\":\"0\"}");
        assertEquals(1, content().getChildCount());
        send(ALL_ADS);
        assertEquals(2, content().getChildCount());
    }

    @Test
    public void cmd2WithExitEndsTheGameTwoSecondsLater() throws Exception {
        startMain();
        send("{\"cmd\":2,\"exit\":\"1\"}");
        // Exit "1" shows a toast first; the engine exits only once the two-second delay has run.
        assertEquals("该平台禁止登陆", ShadowToast.getTextOfLatestToast());
        assertFalse(engine.exited);
        Thread.sleep(2500);
        idle();
        assertTrue(engine.exited);
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void cmd4Vibrates() {
        startMain();
        send("{\"cmd\":4}");
        Vibrator vibrator = (Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE);
        // A cmd 4 vibrates for 400 ms.
        assertEquals(400, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void cmd5CallsFunction304WhereSupported() {
        startMain();
        send("{\"cmd\":5}");
        // Function 304 is called only once Extend has it registered; before that, cmd 5 does
        // nothing.
        assertTrue(Extend.getInstance().called.isEmpty());
        Extend.getInstance().functions.put(304, new Object[0]);
        send("{\"cmd\":5}");
        assertEquals(Arrays.asList(304), Extend.getInstance().called);
    }

    @Test
    public void cmd6ShowsRewardedVideo() throws Exception {
        startMain();
        send("{\"cmd\":6}");
        // Before any cmd 2, or with a video id that isn't 100, cmd 6 replies flag "0".
        assertEquals("{\"cmd\":8,\"flag\":\"0\"}", answer().toString());
        send("{\"cmd\":2,\"banner\":100,\"interstitial\":100,\"vedio\":7}");
        // Cleared so answer() can only find the reply to the next cmd 6.
        engine.sentToGame.clear();
        send("{\"cmd\":6}");
        assertEquals("{\"cmd\":8,\"flag\":\"0\"}", answer().toString());

        // Loads fail while cmd 2 sets the video up, then work again; cmd 6 still replies flag "1",
        // and so does a second cmd 6 after the first show.
        GLinkADManager.loadsFail = true;
        send(ALL_ADS);
        GLinkADManager.loadsFail = false;
        send("{\"cmd\":6}");
        assertEquals("{\"cmd\":8,\"flag\":\"1\"}", answer().toString());
        engine.sentToGame.clear();
        send("{\"cmd\":6}");
        assertEquals("{\"cmd\":8,\"flag\":\"1\"}", answer().toString());
    }

    @Test
    public void cmd7ShowsInterstitial() throws Exception {
        startMain();
        send("{\"cmd\":7}");
        assertEquals("{\"cmd\":9,\"flag\":\"0\"}", answer().toString());
        send(ALL_ADS);
        send("{\"cmd\":7}");
        assertEquals("{\"cmd\":9,\"flag\":\"1\"}", answer().toString());
    }

    @Test
    public void failedVideoOrInterstitialAnswersFlag0() throws Exception {
        startMain();
        // With every load failing, both cmd 6 and cmd 7 reply flag "0".
        GLinkADManager.loadsFail = true;
        send(ALL_ADS);
        engine.sentToGame.clear();
        send("{\"cmd\":6}");
        assertEquals("{\"cmd\":8,\"flag\":\"0\"}", answer().toString());
        send("{\"cmd\":7}");
        assertEquals("{\"cmd\":9,\"flag\":\"0\"}", answer().toString());
    }

    @Test
    public void messageThatIsNotACommandIsIgnored() throws Exception {
        startMain();
        // Text that isn't JSON, or JSON without "cmd", gets no reply and doesn't stop a later
        // command from working.
        send("not json");
        send("{\"flag\":1}");
        assertNull(answer());
        send("{\"cmd\":1}");
        assertEquals(1, answer().getInt("native"));
    }
}
