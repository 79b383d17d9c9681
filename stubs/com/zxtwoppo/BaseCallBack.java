/*
 * Stand-in for the channel SDK (a sign-in and billing service, not rebuilt here): the callback of an
 * extra function.
 */
package com.zxtwoppo;

public interface BaseCallBack {

    void onSuccess(Object... obj);

    void onFailed(Object... obj);
}
