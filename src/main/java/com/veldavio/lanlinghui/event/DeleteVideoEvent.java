/*
 * Wraps a caller-owned video id list by reference; a null list is stored and returned unchanged.
 */
package com.veldavio.lanlinghui.event;

import java.util.List;

/**
 * 视频删除事件
 */
public class DeleteVideoEvent {
    private List<Integer> videoIdList;

    public DeleteVideoEvent(List<Integer> videoIdList) {
        this.videoIdList = videoIdList;
    }

    public List<Integer> getVideoIdList() {
        return videoIdList;
    }
}
