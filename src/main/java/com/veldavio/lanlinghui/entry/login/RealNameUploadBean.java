package com.veldavio.lanlinghui.entry.login;

/**
 * 实名认证上传
 */
public class RealNameUploadBean {

    /**
     * success : true
     * code : 0
     * msg : null
     * data : null
     * stacktrace : null
     */

    public boolean success;
    public String code;
    public String msg;
    public String data;
    /**
     * Typed Object so any JSON value fits; the sample shows null.
     */
    public Object stacktrace;
}
