/*
 * Stand-in for the channel SDK (a sign-in and billing service, not rebuilt here): what a logout answers.
 */
package com.zxtwoppo.notifier;

public interface LogoutNotifier {

    void onSuccess();

    void onFailed(String code, String msg);
}
