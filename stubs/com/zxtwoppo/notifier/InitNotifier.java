/*
 * Stand-in for the channel SDK (a sign-in and billing service, not rebuilt here): what init answers.
 */
package com.zxtwoppo.notifier;

public interface InitNotifier {

    void onSuccess();

    void onFailed(String code, String msg);
}
