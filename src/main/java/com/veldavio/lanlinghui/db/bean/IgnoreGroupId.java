package com.veldavio.lanlinghui.db.bean;

/**
 * Wraps a single group ID. Any int is accepted.
 */
public class IgnoreGroupId {
    private int ignoreGroupId;//群ID

    public IgnoreGroupId(int ignoreGroupId) {
        this.ignoreGroupId = ignoreGroupId;
    }

    public int getIgnoreGroupId() {
        return ignoreGroupId;
    }

    public void setIgnoreGroupId(int ignoreGroupId) {
        this.ignoreGroupId = ignoreGroupId;
    }
}
