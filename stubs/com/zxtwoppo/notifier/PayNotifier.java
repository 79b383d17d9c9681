/*
 * Stand-in for the channel SDK (a sign-in and billing service, not rebuilt here): what a payment answers.
 */
package com.zxtwoppo.notifier;

public interface PayNotifier {

    void onSuccess(String sdkOrderID, String cpOrderID, String userCpSign);

    void onCancel(String cpOrderID);

    void onFailed(String cpOrderID, String code, String msg);
}
