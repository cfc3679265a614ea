package com.veldavio.lanlinghui.entry;

import java.util.List;

/**
 * A page of my lives.
 */
public class LiveParentBean {
    private List<LiveBean> records;

    public List<LiveBean> getRecords() {
        return records;
    }
}
