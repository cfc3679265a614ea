/*
 * Holds a single group id, set by the constructor and returned by getGroupId.
 */
package com.veldavio.lanlinghui.event;

public class OutGroupEvent {
    private int groupId;

    public OutGroupEvent(int groupId) {
        this.groupId = groupId;
    }

    public int getGroupId() {
        return groupId;
    }
}
