/*
 * Holds four strings for a video upload (title, about text, URL and tags), all set once by the
 * constructor, with no accessors in this class.
 */
package com.veldavio.lanlinghui.entry.study.request;

public class UploadVideoRequest {
    private String videoTitle;

    private String videoAbout;

    private String videoUrl;

    private String videoTags;

    public UploadVideoRequest(String videoTitle, String videoAbout, String videoUrl, String videoTags) {
        this.videoTitle = videoTitle;
        this.videoAbout = videoAbout;
        this.videoUrl = videoUrl;
        this.videoTags = videoTags;
    }
}
