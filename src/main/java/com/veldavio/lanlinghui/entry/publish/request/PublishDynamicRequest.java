/*
 * Holds text content, a URL, a type string and a video duration, filled by one of two
 * constructors.
 */
package com.veldavio.lanlinghui.entry.publish.request;

//动态发布
public class PublishDynamicRequest {
    private String content;
    private String dynamicUrl;
    private String dynamicType;
    private String videoDuration;

    //动态发布图片
    public PublishDynamicRequest(String content, String dynamicUrl) {
        this.content = content;
        this.dynamicUrl = dynamicUrl;
        // The picture constructor fixes the type to PICTURE and leaves videoDuration null.
        this.dynamicType = "PICTURE";
    }

    //动态发布视频
    public PublishDynamicRequest(String content,String dynamicType, String dynamicUrl,String videoDuration) {
        // Here the caller supplies the type. dynamicType comes before dynamicUrl in the argument
        // list, which is the reverse of the field order.
        this.content = content;
        this.dynamicType = dynamicType;
        this.dynamicUrl = dynamicUrl;
        this.videoDuration = videoDuration;
    }

}
