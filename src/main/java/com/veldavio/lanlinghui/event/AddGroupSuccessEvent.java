/*
 * Carries one group id, fixed at construction and read via getGroupId.
 */
package com.veldavio.lanlinghui.event;

public class AddGroupSuccessEvent {
    private int groupId;

    public AddGroupSuccessEvent(int groupId) {
        this.groupId = groupId;
    }

    public int getGroupId() {
        return groupId;
    }
}
