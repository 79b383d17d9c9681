/*
 * Drives MainActivity's channel path: login after SDK init, the real-name check through Extend
 * function 105, the exit prompts on failure or on back, and the logging of channel notifier
 * results. Each test presets the singletons before startMain, because onCreate already runs init
 * and login. Exit in every case ends with the engine exited, the activity finishing and the
 * process killed.
 */
package com.rennolia.jddts.nearme.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.KeyEvent;

import com.zxtwoppo.Extend;
import com.zxtwoppo.Platform;
import com.zxtwoppo.Sdk;
import com.zxtwoppo.User;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

public class ChannelTest extends AppTestBase {

    private static void realName(boolean realName, boolean resumeGame) throws Exception {
        // The answer function 105 returns, registered in Extend.functions as a one-element array;
        // realName false leads to the exit prompt.
        JSONObject answer = new JSONObject().put("uid", "guest").put("age", 20).put("realName", realName)
                .put("resumeGame", resumeGame).put("other", "");
        Extend.getInstance().functions.put(105, new Object[] {answer});
    }

    private static boolean exitDialogShown() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // True only for a showing dialog titled "退出"; with no dialog at all it is false rather
        // than failing.
        return dialog != null && dialog.isShowing() && "退出".equals(shadowOf(dialog).getTitle().toString());
    }

    private boolean back() {
        // Returns onKeyDown's result, where true means the activity consumed the key.
        return main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void loginAfterInitReportsRoleAndChecksRealName() throws Exception {
        realName(true, false);
        startMain();
        assertEquals("裁决之剑", User.getInstance().gameRoleInfo.gameRoleName);
        // Function 105, the real-name check, is the first Extend call after login.
        assertEquals(105, (int) Extend.getInstance().called.get(0));
        assertFalse(exitDialogShown());
    }

    @Test
    public void failedLoginOrRealNameCheckAsksToExit() throws Exception {
        // Login answering "-1" fails, so no role is reported and the exit prompt shows.
        User.getInstance().loginAnswer = "-1";
        startMain();
        assertNull(User.getInstance().gameRoleInfo);
        assertTrue(exitDialogShown());

        // Cleared so the check below can only see a dialog from the second start.
        ShadowAlertDialog.reset();
        User.getInstance().loginAnswer = null;
        realName(false, false);
        startMain();
        assertTrue(exitDialogShown());
    }

    @Test
    public void backAsksBeforeTheGameEnds() {
        startMain();
        // The home key is consumed too.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_HOME, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME)));
        assertTrue(back());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否退出游戏?", shadowOf(dialog).getMessage().toString());
        // The negative button only closes the prompt; the game keeps running.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        back();
        // The positive button takes the same two steps as AppUtil.exitGameProcess, finish and
        // kill, after the engine has exited.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(engine.exited);
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void channelWithItsOwnExitDialogExitsThroughIt() {
        // When the channel shows its own exit dialog, the app builds no AlertDialog and exits
        // through the channel's exit callback.
        Platform.getInstance().showExitDialog = true;
        startMain();
        back();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(engine.exited);
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void channelResultsAreLogged() {
        // Init failing with "-2" is logged with its code and login never runs.
        Sdk.getInstance().initFailure = "-2";
        startMain();
        assertTrue(logged("MainActivity", "初始化失败:-2"));
        assertNull(User.getInstance().gameRoleInfo);

        Platform platform = Platform.getInstance();
        // The notifiers are called directly, as the channel would; each result is logged under the
        // MainActivity tag, with the code or order id appended.
        platform.getLoginNotifier().onCancel();
        platform.getLogoutNotifier().onSuccess();
        platform.getSwitchAccountNotifier().onFailed("-3", "");
        platform.getPayNotifier().onCancel("order1");
        assertTrue(logged("MainActivity", "取消登陆"));
        assertTrue(logged("MainActivity", "注销成功"));
        assertTrue(logged("MainActivity", "切换账号失败:-3"));
        assertTrue(logged("MainActivity", "支付取消，cpOrderID:order1"));
        assertFalse(exitDialogShown());
    }
}
