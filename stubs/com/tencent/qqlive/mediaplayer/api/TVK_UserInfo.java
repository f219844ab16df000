package com.tencent.qqlive.mediaplayer.api;

/**
 * Stand-in for the video player SDK's TVK_UserInfo (the SDK is not part of this build): the
 * signed-in user a video is played for.
 */
public class TVK_UserInfo {

    private final String loginCookie;
    private final String uin;

    public TVK_UserInfo(String loginCookie, String uin) {
        this.loginCookie = loginCookie;
        this.uin = uin;
    }
}
