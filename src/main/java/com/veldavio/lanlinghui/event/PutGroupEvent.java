/*
 * Carries a group id together with its face URL and group name, all three set once by the
 * constructor and each returned by its own getter.
 */
package com.veldavio.lanlinghui.event;

public class PutGroupEvent {
    private int groupId;
    private String faceUrl;
    private String groupName;

    public PutGroupEvent(int groupId, String faceUrl, String groupName) {
        this.groupId = groupId;
        this.faceUrl = faceUrl;
        this.groupName = groupName;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getGroupName() {
        return groupName;
    }
}
