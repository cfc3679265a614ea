/*
 * Holds ids as an Integer array copied from the given list.
 */
package com.veldavio.lanlinghui.entry.list;

import java.util.List;

public class IdList {
    private Integer[] ids;
    public IdList(List<Integer> ids){
        this.ids=ids.toArray(new Integer[0]);
    }
}
