package com.veldavio.lanlinghui.entry.login;

/**
 * 实名认证信息上传，实人认证消息bean
 */
public class RealNamePersonal {

    /**
     * code : 00
     * data : {"score":100}
     * message : Success
     * seqNo : 9ff88e9214de4bc3a4d8345681e02978
     */

    public String code;
    public DataBean data;
    public String message;
    public String seqNo;

    /**
     * score is a double, so fractional scores parse; the sample shows 100.
     */
    public static class DataBean {
        /**
         * score : 100
         */

        public double score;
    }
}
