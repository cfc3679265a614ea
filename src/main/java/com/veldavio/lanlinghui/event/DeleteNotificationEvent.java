/*
 * Keeps the given video id list by reference, so edits the sender makes afterwards are visible
 * through getVideoIdList.
 */
package com.veldavio.lanlinghui.event;

import java.util.List;

/**
 * 通知视频删除事件
 */
public class DeleteNotificationEvent {
    private List<Integer> videoIdList;

    public DeleteNotificationEvent(List<Integer> videoIdList) {
        this.videoIdList = videoIdList;
    }

    public List<Integer> getVideoIdList() {
        return videoIdList;
    }
}
