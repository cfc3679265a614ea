/*
 * Wraps a single boolean likeStatus, given only through the constructor.
 */
package com.veldavio.lanlinghui.entry.request;

public class LikeRequest {
    private boolean likeStatus;

    public LikeRequest(boolean likeStatus) {
        this.likeStatus = likeStatus;
    }
}
