/*
 * The openid, unionid, nickname and avatar URL of a WeChat user, with getters only and no setter
 * or constructor.
 */
package com.veldavio.lanlinghui.ext;

/**
 * WeChat user info fetched after a WeChat login.
 */
public class WxInfo {
    private String openid;
    private String unionid;
    private String nickname;
    private String headimgurl;

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
