/*
 * Gathers a face URL, a group name, an introduction and a numeric tag id. The constructor takes
 * them in that same order and stores each one.
 */
package com.veldavio.lanlinghui.entry.message.request;

public class GroupCreateRequest {
    private String faceUrl, groupName, introduction;
    private int tagId;

    public GroupCreateRequest(String faceUrl, String groupName, String introduction, int tagId) {
        this.faceUrl = faceUrl;
        this.groupName = groupName;
        this.introduction = introduction;
        this.tagId = tagId;
    }
}
