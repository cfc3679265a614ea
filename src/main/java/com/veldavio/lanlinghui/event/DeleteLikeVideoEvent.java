/*
 * Stores the caller's video id list without copying and returns that same list from
 * getVideoIdList.
 */
package com.veldavio.lanlinghui.event;

import java.util.List;

/**
 * 点赞视频删除事件
 */
public class DeleteLikeVideoEvent {
    private List<Integer> videoIdList;

    public DeleteLikeVideoEvent(List<Integer> videoIdList) {
        this.videoIdList = videoIdList;
    }

    public List<Integer> getVideoIdList() {
        return videoIdList;
    }
}
