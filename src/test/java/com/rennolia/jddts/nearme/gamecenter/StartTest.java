/*
 * Covers the launch path up to the game. MyApplication sets up the ad library and logs activity
 * lifecycles; OpenActivity asks for permissions and starts SplashActivity once they are granted;
 * the splash shows an ad and then starts MainActivity. A game returning from the background shows
 * the splash again, then goes back to the same running MainActivity. The started activities are
 * read from Robolectric's record of intents.
 */
package com.rennolia.jddts.nearme.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.glink.glinklibrary.ads.SplashAD;
import com.glink.glinklibrary.manager.GLinkADManager;
import com.zxtwoppo.Sdk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class StartTest extends AppTestBase {

    /**
     * The three permissions the launcher asks for; results below grant or deny them by index, 0
     * being PERMISSION_GRANTED.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private static String startedBy(android.app.Activity activity) {
        // getNextStartedActivity takes the intent off the record, so a second call sees the next
        // one or null.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private static OpenActivity launch() {
        OpenActivity open = Robolectric.setupActivity(OpenActivity.class);
        // Runs the work the launcher posted, such as the toast and the start of the splash.
        idle();
        return open;
    }

    @Test
    public void applicationSetsUpAdLibraryAndLifecycleCallbacks() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertTrue(GLinkADManager.debug);
        assertEquals("YOUR_APP_KEY", GLinkADManager.appKey);
        Robolectric.buildActivity(SplashActivity.class).create();
        // Creating any activity logs onActivityCreated with its class name.
        assertTrue(logged("MyApplication", "================onActivityCreated " + SplashActivity.class.getName()));
    }

    @Test
    public void launcherWithPermissionsGoesToSplash() {
        // With the permissions already granted, the launcher shows the toast, starts the splash
        // and finishes without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        OpenActivity open = launch();
        assertEquals("正在进入游戏...", ShadowToast.getTextOfLatestToast());
        assertEquals(SplashActivity.class.getName(), startedBy(open));
        assertTrue(open.isFinishing());
    }

    @Test
    public void launcherAsksForPermissions() {
        OpenActivity open = launch();
        // Back is consumed and doesn't end the launcher while it waits for the answer.
        assertTrue(open.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(open.isFinishing());
        assertEquals(PERMISSIONS.length, shadowOf(open).getLastRequestedPermission().requestedPermissions.length);
        int requestCode = shadowOf(open).getLastRequestedPermission().requestCode;

        open.onRequestPermissionsResult(requestCode, PERMISSIONS, new int[] {0, 0, 0});
        assertEquals(SplashActivity.class.getName(), startedBy(open));

        ActivityController<OpenActivity> refusedLaunch = Robolectric.buildActivity(OpenActivity.class).setup();
        idle();
        OpenActivity refused = refusedLaunch.get();
        // One denial brings up a dialog instead of finishing; its positive button opens this app's
        // details screen in Settings.
        refused.onRequestPermissionsResult(requestCode, PERMISSIONS,
                new int[] {0, PackageManager.PERMISSION_DENIED, 0});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请到 “应用信息 -> 权限” 中授予！", shadowOf(dialog).getMessage());
        assertFalse(refused.isFinishing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent settings = shadowOf(refused).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + refused.getPackageName(), settings.getDataString());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        // Coming back from Settings runs the check again, and with the permissions granted this
        // time the splash starts.
        refusedLaunch.pause().stop().restart().resume();
        assertEquals(SplashActivity.class.getName(), startedBy(refused));

        OpenActivity cancelled = launch();
        cancelled.onRequestPermissionsResult(requestCode, PERMISSIONS,
                new int[] {PackageManager.PERMISSION_DENIED, 0, 0});
        // The negative button on the same dialog ends the launcher.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(cancelled.isFinishing());
    }

    @Test
    public void splashShowsAdThenStartsMain() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        assertEquals(1, ((ViewGroup) splash.findViewById(R.id.splash_view)).getChildCount());
        // During the splash, back is consumed and nothing starts.
        assertTrue(splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(splash.isFinishing());
        assertNull(startedBy(splash));

        // The ad closes SHOW_MILLIS (3000 ms) after it shows; only then does the splash start
        // MainActivity and finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashAD.SHOW_MILLIS));
        assertEquals(MainActivity.class.getName(), startedBy(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void adLibraryFailureGoesStraightToMain() {
        // A failed ad library init and a failed splash load both skip the ad and go straight to
        // MainActivity.
        GLinkADManager.initFails = true;
        SplashActivity initFailed = Robolectric.setupActivity(SplashActivity.class);
        assertEquals(MainActivity.class.getName(), startedBy(initFailed));

        GLinkADManager.initFails = false;
        GLinkADManager.loadsFail = true;
        SplashActivity loadFailed = Robolectric.setupActivity(SplashActivity.class);
        assertEquals(MainActivity.class.getName(), startedBy(loadFailed));
    }

    @Test
    public void backFromBackgroundShowsSplashThenTheRunningGame() throws Exception {
        ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class).setup();
        // The first start of the game starts no splash; only the return from the background does,
        // through the application.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        game.pause().stop().restart().resume();
        Intent splashIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splashIntent.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, splashIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashAD.SHOW_MILLIS));
        Intent back = shadowOf(splash).getNextStartedActivity();
        ActivityInfo info = splash.getPackageManager().getActivityInfo(back.getComponent(), 0);
        // MainActivity is singleTask, so the intent from the splash reaches the running game as
        // onNewIntent, which is passed on to the SDK, instead of making a new one.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
        game.newIntent(back);
        assertEquals("onNewIntent", Sdk.getInstance().lifecycleCalls.get(Sdk.getInstance().lifecycleCalls.size() - 1));
    }

    @Test
    @Config(qualifiers = "w400dp-h700dp-xhdpi")
    public void publicHelpers() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertEquals(800, MainActivity.getScreenWidth(app));
        assertEquals(app.getPackageName(), app.getProcessName(app));
        // The process name for this app is its package name, and a null context gives null.
        assertNull(app.getProcessName(null));
    }
}
