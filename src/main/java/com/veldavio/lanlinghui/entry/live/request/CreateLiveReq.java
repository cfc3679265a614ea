/*
 * Carries a live room's title and cover URL as a request body, filled either by the two-argument
 * constructor or by the setters after the empty one.
 */
package com.veldavio.lanlinghui.entry.live.request;

public class CreateLiveReq {

    /**
     * liveTitle : 直播间公告
     * coverUrl : 封面图
     */

    private String liveTitle;
    private String coverUrl;

    /**
     * Leaves both fields null until the setters are called.
     */
    public CreateLiveReq(){}

    public CreateLiveReq(String title,String cover){
        liveTitle = title;
        coverUrl = cover;
    }

    public void setLiveTitle(String liveTitle) {
        this.liveTitle = liveTitle;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getLiveTitle() {
        return liveTitle;
    }

    public String getCoverUrl() {
        return coverUrl;
    }
}
