/*
 * Stand-in for the channel SDK (sign-in and billing service), which is not part of this project.
 * Only what the game calls; see README.md.
 */
package com.quicksdk.entity;

/** The account that the stand-in signs in. */
public class UserInfo {
    private final String uid;
    private final String userName;
    private final String token;
    private final String channelToken;

    public UserInfo(String uid, String userName, String token, String channelToken) {
        this.uid = uid;
        this.userName = userName;
        this.token = token;
        this.channelToken = channelToken;
    }

    public String getUID() { return uid; }

    public String getUserName() { return userName; }

    public String getToken() { return token; }

    public String getChannelToken() { return channelToken; }
}
