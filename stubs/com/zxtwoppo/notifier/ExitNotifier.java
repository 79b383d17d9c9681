/*
 * Stand-in for the channel SDK (a sign-in and billing service, not rebuilt here): what exit answers.
 */
package com.zxtwoppo.notifier;

public interface ExitNotifier {

    void onSuccess();

    void onFailed(String code, String msg);
}
