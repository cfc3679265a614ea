package com.veldavio.lanlinghui.entry.login;

/**
 * 实名认证信息上传
 */
public class RealNameReal {


    /**
     * code : 00
     * data : {"result":"FAIL"}
     * message : Success
     * seqNo : d787b0d124fa419992234bab2e471e6f
     */

    public String code;
    public DataBean data;
    public String message;
    public String seqNo;

    /**
     * result is text such as FAIL in the sample, so compare it as a string.
     */
    public static class DataBean {
        /**
         * result : FAIL
         */
        public String result;
    }
}
