package com.veldavio.lanlinghui.ext;

/**
 * A WeChat login result: the state the request was sent with and the user's info.
 */
public class WxResult {
    private String state;
    private WxInfo wxInfo;

    public WxResult(String state, WxInfo wxInfo) {
        this.state = state;
        this.wxInfo = wxInfo;
    }

    public String getState() {
        return state;
    }

    public WxInfo getWxInfo() {
        return wxInfo;
    }
}
