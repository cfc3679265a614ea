/*
 * Wraps a single boolean followStatus, fixed when the object is built.
 */
package com.veldavio.lanlinghui.entry.request;

public class FollowRequest {
    private boolean followStatus;

    public FollowRequest(boolean followStatus) {
        this.followStatus = followStatus;
    }
}
