/*
 * Wraps a single boolean favourStatus, fixed when the object is built.
 */
package com.veldavio.lanlinghui.entry.request;

public class FavourRequest {
    private boolean favourStatus;

    public FavourRequest(boolean favourStatus) {
        this.favourStatus = favourStatus;
    }
}
