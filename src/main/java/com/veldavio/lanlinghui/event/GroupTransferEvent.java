/*
 * Carries one group id, set by the constructor, returned by getGroupId.
 */
package com.veldavio.lanlinghui.event;

public class GroupTransferEvent {
    private int groupId;

    public GroupTransferEvent(int groupId) {
        this.groupId = groupId;
    }

    public int getGroupId() {
        return groupId;
    }
}
