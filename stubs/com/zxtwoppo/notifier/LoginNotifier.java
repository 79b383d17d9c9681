/*
 * Stand-in for the channel SDK (a sign-in and billing service, not rebuilt here): what login answers.
 */
package com.zxtwoppo.notifier;

import com.zxtwoppo.entity.UserInfo;

public interface LoginNotifier {

    void onSuccess(UserInfo user);

    void onCancel();

    void onFailed(String code, String msg);
}
