package com.veldavio.lanlinghui.entry.comment;

import java.util.List;

/**
 * One page of first-level comments and the total comment count.
 */
public class CommentDetail {
    private List<Comment> records;
    private int totalNum;

    public List<Comment> getRecords() {
        return records;
    }

    public int getTotalNum() {
        return totalNum;
    }
}
