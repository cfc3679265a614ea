/*
 * Carries one live id, fixed at construction, read via getLiveId.
 */
package com.veldavio.lanlinghui.event;

public class LiveCloseEvent {
    private int liveId;

    public LiveCloseEvent(int liveId) {
        this.liveId = liveId;
    }

    public int getLiveId() {
        return liveId;
    }
}
