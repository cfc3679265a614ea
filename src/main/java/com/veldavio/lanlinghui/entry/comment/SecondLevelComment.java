/*
 * Builds reply rows for a comment list in two ways. The constructor serves a reply posted locally
 * and stamps the current time. commentToSecond copies a fetched Comment and then overwrites id,
 * time and likes with the fetched values. Both report item type 2 to the adapter. Positions and
 * like state stay mutable, so the list can renumber rows and toggle likes in place.
 */
package com.veldavio.lanlinghui.entry.comment;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A reply row (item type 2) under a first-level comment. parentPosition is the adapter index of
 * that comment, position its own index; replyXxx describe the comment it answers.
 */
public class SecondLevelComment implements MultiItemEntity {
    /**
     * Type 2 sits beside MoreComment's 3, so a single adapter can tell reply rows from "more"
     * rows.
     */
    public static final int TYPE = 2;
    private int commentId;
    private int parentCommentId;
    /**
     * Neither constructor path sets a real position. parentPosition starts at whatever is passed,
     * and position starts at 0, so the list must assign both.
     */
    private int parentPosition;
    private int position;
    private int accountId;
    private String avatar;
    private String nickname;
    private String commentContent;
    private int createTime;
    /**
     * likeNum and likeStatus are the only content fields with setters, so a like tap can update
     * the row without rebuilding it.
     */
    private int likeNum;
    private boolean likeStatus;
    private int replyCommentId;
    private String replyNickname;
    private int replyAccountId;
    /**
     * Copied as given. The class never recomputes it when reply rows are added or removed.
     */
    private int totalNum;

    public SecondLevelComment() {
    }

    /**
     * Leaves commentId, likeNum and position at 0 and likeStatus false. A locally posted reply
     * therefore shows no likes until setters change it.
     */
    public SecondLevelComment(int parentCommentId, int parentPosition, int accountId, String avatar, String nickname,
                              String commentContent, int replyCommentId, String replyNickname, int replyAccountId, int totalNum) {
        this.parentCommentId = parentCommentId;
        this.parentPosition = parentPosition;
        this.accountId = accountId;
        this.avatar = avatar;
        this.nickname = nickname;
        this.commentContent = commentContent;
        this.replyCommentId = replyCommentId;
        this.replyNickname = replyNickname;
        this.replyAccountId = replyAccountId;
        this.totalNum = totalNum;
        // Converts milliseconds to whole seconds by integer division, then casts to int. For
        // example, 1,700,000,000,123 ms becomes 1,700,000,000. The cast wraps to a negative number
        // once the seconds exceed 2,147,483,647.
        this.createTime = (int) (System.currentTimeMillis() / 1000);
    }

    /**
     * Passes 0 as parentPosition, so the caller must set the real adapter index afterwards with
     * setParentPosition.
     */
    public static SecondLevelComment commentToSecond(Comment comment) {
        SecondLevelComment second = new SecondLevelComment(comment.getParentCommentId(), 0, comment.getAccountId(),
                comment.getAvatar(), comment.getNickname(), comment.getCommentContent(), comment.getReplyCommentId(),
                comment.getReplyNickname(), comment.getReplyAccountId(), comment.getTotalNum());
        // The constructor stamped the current time and left id and likes empty. These four lines
        // replace them with the fetched values; without them the row would look freshly posted
        // with no likes.
        second.commentId = comment.getCommentId();
        second.createTime = comment.getCreateTime();
        second.likeNum = comment.getLikeNum();
        second.likeStatus = comment.isLikeStatus();
        return second;
    }

    @Override
    public int getItemType() {
        return TYPE;
    }

    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public int getParentCommentId() {
        return parentCommentId;
    }

    public int getParentPosition() {
        return parentPosition;
    }

    public void setParentPosition(int parentPosition) {
        this.parentPosition = parentPosition;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getAccountId() {
        return accountId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public int getCreateTime() {
        return createTime;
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

    public int getReplyCommentId() {
        return replyCommentId;
    }

    public String getReplyNickname() {
        return replyNickname;
    }

    public int getReplyAccountId() {
        return replyAccountId;
    }

    public int getTotalNum() {
        return totalNum;
    }
}
