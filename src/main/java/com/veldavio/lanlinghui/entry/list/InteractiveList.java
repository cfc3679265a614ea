/*
 * Holds interactive ids as an Integer array copied from the given list.
 */
package com.veldavio.lanlinghui.entry.list;

import java.util.List;

public class InteractiveList {
    private Integer[] interactiveIds;
    public InteractiveList(List<Integer> ids){
        this.interactiveIds=ids.toArray(new Integer[0]);
    }
}
