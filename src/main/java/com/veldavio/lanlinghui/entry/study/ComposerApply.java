package com.veldavio.lanlinghui.entry.study;

/**
 * 创作者申请: the submitted video and when it was sent
 */
public class ComposerApply {
    private String videoTitle;
    private String applyTime;

    public String getVideoTitle() {
        return videoTitle;
    }

    public String getApplyTime() {
        return applyTime;
    }
}
