/*
 * Gives each test a fresh MainActivity under Robolectric and plays the game's side of it. The
 * @Before method resets the shared singletons and static fields of the channel SDK and ad manager,
 * startMain builds the activity and reaches into its private engine, and send and answer then talk
 * to the app through that engine's recorded calls. startMain has to run before content, send or
 * answer, since they read main and engine, which only it sets.
 */
package com.rennolia.jddts.nearme.gamecenter;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.glink.glinklibrary.manager.GLinkADManager;
import com.zxtwoppo.Extend;
import com.zxtwoppo.Platform;
import com.zxtwoppo.Sdk;
import com.zxtwoppo.User;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/** Clears what the tests set on the stand-ins, and plays the game's side of MainActivity. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    MainActivity main;
    EgretNativeAndroid engine;

    /**
     * Runs before each test, so a failing init, a login answer, a registered function or failing
     * loads set by an earlier test can't carry into this one.
     */
    @Before
    public void clearStandIns() {
        Sdk.getInstance().initFailure = null;
        Sdk.getInstance().lifecycleCalls.clear();
        User.getInstance().loginAnswer = null;
        User.getInstance().gameRoleInfo = null;
        Extend.getInstance().functions.clear();
        Extend.getInstance().called.clear();
        Platform.getInstance().showExitDialog = false;
        GLinkADManager.initFails = false;
        GLinkADManager.loadsFail = false;
        GLinkADManager.lifecycleCalls.clear();
    }

    ActivityController<MainActivity> startMain() {
        // setup() takes the activity through create, start and resume, so the channel login and
        // the engine start both happen before startMain returns.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // The engine is a private field of MainActivity, read by reflection; its recorded fields
        // (sentToGame, exited, paused, url) are what the tests assert on.
        engine = ReflectionHelpers.getField(main, "nativeAndroid");
        return controller;
    }

    /** The activity's content: the engine's root view, then each banner container. */
    ViewGroup content() {
        return main.findViewById(android.R.id.content);
    }

    /** The game sends a message on "sendToNative", and the main looper runs. */
    void send(String message) {
        // The message arrives as if the game had called "sendToNative"; the looper then runs
        // whatever the app posted in reply, so answers and views are in place before the caller
        // asserts.
        engine.callFromGame("sendToNative", message);
        idle();
    }

    /** The last message that the app sent the game on "sendToJS", or null. */
    JSONObject answer() throws JSONException {
        // Walks sentToGame from the newest entry back, so the latest "sendToJS" wins; each entry
        // is a pair of channel name and JSON payload.
        for (int i = engine.sentToGame.size() - 1; i >= 0; i--) {
            if (engine.sentToGame.get(i)[0].equals("sendToJS")) {
                return new JSONObject(engine.sentToGame.get(i)[1]);
            }
        }
        return null;
    }

    static void idle() {
        // Runs only the tasks that are due now; work posted for later stays queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean logged(String tag, String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // The whole message must match exactly, not just contain the text.
            if (item.msg.equals(message)) {
                return true;
            }
        }
        return false;
    }
}
