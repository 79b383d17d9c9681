/*
 * Stand-in for the channel SDK (a sign-in and billing service, not rebuilt here): a signed-in user.
 */
package com.zxtwoppo.entity;

public class UserInfo {

    private final String uid;
    private final String userName;

    public UserInfo(String uid, String userName) {
        this.uid = uid;
        this.userName = userName;
    }

    public String getUID() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }
}
