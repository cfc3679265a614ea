package com.veldavio.txlive.common.bean;

/**
 * Kinds of live-room comment rows; type is the adapter item type.
 */
public enum CommentType {
    COMMON(0), ENTER_ROOM(1), NOTICE(2), GIFT(3);

    public final int type;

    CommentType(int type) {
        this.type = type;
    }
}
