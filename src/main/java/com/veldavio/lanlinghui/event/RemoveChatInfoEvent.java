/*
 * Holds a caller-supplied list of RemoveChatInfo entries by reference, without copying;
 * getDeleteList returns that same list.
 */
package com.veldavio.lanlinghui.event;

import com.veldavio.lanlinghui.entry.RemoveChatInfo;

import java.util.List;

public class RemoveChatInfoEvent {
    private List<RemoveChatInfo> deleteList;

    public RemoveChatInfoEvent(List<RemoveChatInfo> deleteList) {
        this.deleteList = deleteList;
    }

    public List<RemoveChatInfo> getDeleteList() {
        return deleteList;
    }
}
