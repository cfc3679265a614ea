// Stand-in for Tencent UGCKit's TXUGCPublishTypeDef: the VOD upload's parameters, result and listener.
package com.tencent.qcloud.ugckit.module.upload;

public class TXUGCPublishTypeDef {

    public interface ITXVideoPublishListener {
        void onPublishProgress(long uploadBytes, long totalBytes);

        void onPublishComplete(TXPublishResult result);
    }

    public static class TXPublishParam {
        /** Upload signature from the app server. */
        public String signature;
        public String videoPath;
    }

    public static class TXPublishResult {
        /** 0 on success. */
        public int retCode;
        public String descMsg;
        /** Where the uploaded video is served. */
        public String videoURL;
    }
}
