/*
 * Models a comment as the server sends it: author, content, like state, reply target and a nested
 * list of replies of the same type. Every field has a getter and a setter. getItemType sorts a
 * comment by parentCommentId. FirstLevelComment.commentToFirst copies a comment into a first-level
 * row and turns each nested reply into a SecondLevelComment.
 */
package com.veldavio.lanlinghui.entry.comment;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 评论 as the server sends it. createTime is in epoch seconds; totalNum counts the replies and
 * secondComments holds the first of them.
 */
public class Comment implements MultiItemEntity {
    private int commentId;
    private int accountId;
    private String avatar;
    private String nickname;
    private String commentContent;
    /**
     * This int holds seconds. FirstLevelComment stamps new comments with
     * System.currentTimeMillis() / 1000 to match that scale.
     */
    private int createTime;
    private int likeNum;
    private boolean likeStatus;
    /**
     * FirstLevelComment compares this with the size of secondComments to decide whether more
     * replies remain.
     */
    private int totalNum;
    /**
     * 0 marks a top-level comment, and any other value makes getItemType treat the comment as a
     * reply.
     */
    private int parentCommentId;
    /**
     * commentToFirst copies neither parentCommentId nor any of the three reply fields.
     */
    private int replyCommentId;
    private int replyAccountId;
    private String replyNickname;
    /**
     * This field has no initializer, so it stays null unless set. commentToFirst checks for null
     * before copying from it.
     */
    private List<Comment> secondComments;

    /**
     * A top-level comment (no parent) is a first-level row, a reply a second-level one.
     */
    @Override
    public int getItemType() {
        // For example, parentCommentId 0 gives FirstLevelComment.TYPE, which is 1, and 57 gives
        // SecondLevelComment.TYPE.
        return parentCommentId == 0 ? FirstLevelComment.TYPE : SecondLevelComment.TYPE;
    }

    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public int getCreateTime() {
        return createTime;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public boolean isLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(boolean likeStatus) {
        this.likeStatus = likeStatus;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public int getParentCommentId() {
        return parentCommentId;
    }

    public void setParentCommentId(int parentCommentId) {
        this.parentCommentId = parentCommentId;
    }

    public int getReplyCommentId() {
        return replyCommentId;
    }

    public void setReplyCommentId(int replyCommentId) {
        this.replyCommentId = replyCommentId;
    }

    public int getReplyAccountId() {
        return replyAccountId;
    }

    public void setReplyAccountId(int replyAccountId) {
        this.replyAccountId = replyAccountId;
    }

    public String getReplyNickname() {
        return replyNickname;
    }

    public void setReplyNickname(String replyNickname) {
        this.replyNickname = replyNickname;
    }

    public List<Comment> getSecondComments() {
        return secondComments;
    }

    public void setSecondComments(List<Comment> secondComments) {
        this.secondComments = secondComments;
    }
}
