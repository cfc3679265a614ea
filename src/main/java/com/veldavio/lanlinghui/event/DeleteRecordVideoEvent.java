/*
 * Holds a video id list exactly as passed in, not copied; getVideoIdList returns that shared
 * reference.
 */
package com.veldavio.lanlinghui.event;

import java.util.List;

/**
 * 播放记录视频删除事件
 */
public class DeleteRecordVideoEvent {
    private List<Integer> videoIdList;

    public DeleteRecordVideoEvent(List<Integer> videoIdList) {
        this.videoIdList = videoIdList;
    }

    public List<Integer> getVideoIdList() {
        return videoIdList;
    }
}
