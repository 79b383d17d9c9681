/*
 * Stand-in for the channel SDK (a sign-in and billing service, not rebuilt here): login answers the
 * LoginNotifier that the app set: success with a guest unless a test sets loginAnswer to "cancel"
 * or to a failure's code. It keeps the role info that it is given.
 */
package com.zxtwoppo;

import android.app.Activity;

import com.zxtwoppo.entity.GameRoleInfo;
import com.zxtwoppo.entity.UserInfo;
import com.zxtwoppo.notifier.LoginNotifier;

public class User {

    private static final User instance = new User();

    /** null: the next login succeeds; "cancel": it is cancelled; else the code it fails with. */
    public String loginAnswer;
    public GameRoleInfo gameRoleInfo;

    public static User getInstance() {
        return instance;
    }

    public void login(Activity activity) {
        LoginNotifier notifier = Platform.getInstance().getLoginNotifier();
        if (loginAnswer == null) {
            notifier.onSuccess(new UserInfo("guest", "guest"));
        } else if (loginAnswer.equals("cancel")) {
            notifier.onCancel();
        } else {
            notifier.onFailed(loginAnswer, "login failed");
        }
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreateRole) {
        gameRoleInfo = roleInfo;
    }
}
