/*
 * Carries three ints (a source type, a total comment count and a current id), each set once by the
 * constructor and read by its own getter.
 */
package com.veldavio.lanlinghui.event;

public class CommentTotalCountEvent {
    private int fromType;
    private int totalCount;
    private int currentId;

    public CommentTotalCountEvent(int fromType,int totalCount, int currentId) {
        this.fromType=fromType;
        this.totalCount = totalCount;
        this.currentId = currentId;
    }

    public int getFromType() {
        return fromType;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getCurrentId() {
        return currentId;
    }
}
