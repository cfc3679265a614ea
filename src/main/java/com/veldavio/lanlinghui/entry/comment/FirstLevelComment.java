/*
 * Builds the first-level row of a comment list, either from a server Comment through
 * commentToFirst or from the author data of a comment just written. It keeps the raw replies and
 * their SecondLevelComment forms in two lists. Paging of further replies is tracked through
 * pageNo, hasLoadMore and position. Both list getters return the live lists, and nothing here
 * keeps the two lists in step after construction, so a caller that adds replies has to update each
 * list.
 */
package com.veldavio.lanlinghui.entry.comment;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A first-level row (item type 1) of a comment list. position is its adapter index, pageNo the
 * next page of replies to load, hasLoadMore whether replies remain beyond those shown.
 */
public class FirstLevelComment implements MultiItemEntity {
    /**
     * Equals the value Comment.getItemType returns for a top-level comment.
     */
    public static final int TYPE = 1;
    private int commentId;
    private int accountId;
    private String avatar;
    private String nickname;
    private String commentContent;
    private int createTime;
    private int likeNum;
    private boolean likeStatus;
    private int totalNum;
    private int position;
    /**
     * Starts at 1 and changes only through setPageNo.
     */
    private int pageNo = 1;
    private boolean hasLoadMore;
    /**
     * Both lists start empty, never null, so the getters and the conversion loop need no null
     * check.
     */
    private List<Comment> secondComments = new ArrayList<>();
    private List<SecondLevelComment> secondLevelCommentList = new ArrayList<>();

    public FirstLevelComment() {
    }

    public FirstLevelComment(int accountId, String avatar, String nickname, String commentContent) {
        this.accountId = accountId;
        this.avatar = avatar;
        this.nickname = nickname;
        this.commentContent = commentContent;
        // Stamped with the current time in seconds, the scale Comment uses. commentId stays 0
        // until setCommentId supplies one.
        this.createTime = (int) (System.currentTimeMillis() / 1000);
    }

    public static FirstLevelComment commentToFirst(Comment comment) {
        FirstLevelComment first = new FirstLevelComment();
        first.commentId = comment.getCommentId();
        first.accountId = comment.getAccountId();
        first.avatar = comment.getAvatar();
        first.nickname = comment.getNickname();
        first.commentContent = comment.getCommentContent();
        first.createTime = comment.getCreateTime();
        first.likeNum = comment.getLikeNum();
        first.likeStatus = comment.isLikeStatus();
        first.totalNum = comment.getTotalNum();
        // A null reply list from the server leaves both lists empty.
        if (comment.getSecondComments() != null) {
            // The elements are copied into this row's own list, so later changes to the Comment's
            // list do not reach it. The Comment objects themselves are shared.
            first.secondComments.addAll(comment.getSecondComments());
        }
        for (Comment second : first.secondComments) {
            first.secondLevelCommentList.add(SecondLevelComment.commentToSecond(second));
        }
        // For example, totalNum 5 with 2 replies shown gives true. totalNum 2 with 2 replies, or 0
        // with none, gives false.
        first.hasLoadMore = first.totalNum > first.secondComments.size();
        return first;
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

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    /**
     * A reply to this comment answers its author.
     */
    public int getReplyAccountId() {
        return accountId;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Set by the caller. commentToFirst leaves it at 0.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public boolean isHasLoadMore() {
        return hasLoadMore;
    }

    public void setHasLoadMore(boolean hasLoadMore) {
        this.hasLoadMore = hasLoadMore;
    }

    public List<Comment> getSecondComments() {
        return secondComments;
    }

    public List<SecondLevelComment> getSecondLevelCommentList() {
        return secondLevelCommentList;
    }
}
