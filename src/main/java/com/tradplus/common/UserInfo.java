package com.tradplus.common;

/**
 * The signed-in user that Unity hands to UnityPlayerActivity.Login.
 */
public class UserInfo {
    private String openid;
    private String nickname;
    private String headimgurl;

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
