package com.veldavio.lanlinghui.db.bean;

/**
 * Wraps a single ID of a blocked target. Any int is accepted.
 */
public class IgnoreId {
    private int ignoreId;//屏蔽对象ID

    public IgnoreId(int ignoreId) {
        this.ignoreId = ignoreId;
    }

    public int getIgnoreId() {
        return ignoreId;
    }

    public void setIgnoreId(int ignoreId) {
        this.ignoreId = ignoreId;
    }
}
