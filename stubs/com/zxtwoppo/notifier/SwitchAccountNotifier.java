/*
 * Stand-in for the channel SDK (a sign-in and billing service, not rebuilt here): what a switch of account answers.
 */
package com.zxtwoppo.notifier;

import com.zxtwoppo.entity.UserInfo;

public interface SwitchAccountNotifier {

    void onSuccess(UserInfo user);

    void onFailed(String code, String msg);

    void onCancel();
}
