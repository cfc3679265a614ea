package com.veldavio.lanlinghui.entry.my;

import com.veldavio.lanlinghui.entry.DynamicBean;

import java.util.List;

/**
 * A page of an account's dynamics.
 */
public class PersonalDynamic {
    private List<DynamicBean> records;

    public List<DynamicBean> getRecords() {
        return records;
    }
}
