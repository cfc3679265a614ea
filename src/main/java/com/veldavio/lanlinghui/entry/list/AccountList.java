/*
 * Wraps account ids, copied from a list into an Integer array field.
 */
package com.veldavio.lanlinghui.entry.list;

import java.util.List;

public class AccountList {
    private Integer[] accountIds;
    public AccountList(List<Integer> accountIds){
        this.accountIds=accountIds.toArray(new Integer[0]);
    }
}
