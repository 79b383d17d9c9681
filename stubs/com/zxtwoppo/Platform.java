/*
 * Stand-in for the channel SDK (a sign-in and billing service, not rebuilt here): keeps the settings
 * and the notifiers that the app sets, for the rest of the stand-in (and the channel's side in a
 * test) to call. The channel shows no exit dialog of its own unless a test sets showExitDialog.
 */
package com.zxtwoppo;

import com.zxtwoppo.notifier.ExitNotifier;
import com.zxtwoppo.notifier.InitNotifier;
import com.zxtwoppo.notifier.LoginNotifier;
import com.zxtwoppo.notifier.LogoutNotifier;
import com.zxtwoppo.notifier.PayNotifier;
import com.zxtwoppo.notifier.SwitchAccountNotifier;

public class Platform {

    private static final Platform instance = new Platform();

    public boolean isLandScape;
    public boolean showExitDialog;
    private InitNotifier initNotifier;
    private LoginNotifier loginNotifier;
    private LogoutNotifier logoutNotifier;
    private SwitchAccountNotifier switchAccountNotifier;
    private PayNotifier payNotifier;
    private ExitNotifier exitNotifier;

    public static Platform getInstance() {
        return instance;
    }

    public void setIsLandScape(boolean isLandScape) {
        this.isLandScape = isLandScape;
    }

    public boolean isShowExitDialog() {
        return showExitDialog;
    }

    public Platform setInitNotifier(InitNotifier notifier) {
        initNotifier = notifier;
        return this;
    }

    public Platform setLoginNotifier(LoginNotifier notifier) {
        loginNotifier = notifier;
        return this;
    }

    public Platform setLogoutNotifier(LogoutNotifier notifier) {
        logoutNotifier = notifier;
        return this;
    }

    public Platform setSwitchAccountNotifier(SwitchAccountNotifier notifier) {
        switchAccountNotifier = notifier;
        return this;
    }

    public Platform setPayNotifier(PayNotifier notifier) {
        payNotifier = notifier;
        return this;
    }

    public Platform setExitNotifier(ExitNotifier notifier) {
        exitNotifier = notifier;
        return this;
    }

    public InitNotifier getInitNotifier() {
        return initNotifier;
    }

    public LoginNotifier getLoginNotifier() {
        return loginNotifier;
    }

    public LogoutNotifier getLogoutNotifier() {
        return logoutNotifier;
    }

    public SwitchAccountNotifier getSwitchAccountNotifier() {
        return switchAccountNotifier;
    }

    public PayNotifier getPayNotifier() {
        return payNotifier;
    }

    public ExitNotifier getExitNotifier() {
        return exitNotifier;
    }
}
