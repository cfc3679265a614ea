/*
 * Carries one boolean flag, fixed at construction and returned by isSelf.
 */
package com.veldavio.lanlinghui.event;

public class GroupSelfEvent {
    private boolean isSelf;

    public GroupSelfEvent(boolean isSelf) {
        this.isSelf = isSelf;
    }

    public boolean isSelf() {
        return isSelf;
    }
}
