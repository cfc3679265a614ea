/*
 * Holds notify ids as an Integer array copied from the given list.
 */
package com.veldavio.lanlinghui.entry.list;

import java.util.List;

public class NotifyList {
    private Integer[] notifyIds;

    public NotifyList(List<Integer> notifyIds) {
        this.notifyIds = notifyIds.toArray(new Integer[0]);
    }
}
