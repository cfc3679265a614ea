/*
 * Declares the comment loading and editing operations a screen calls, plus the callback through
 * which each result comes back, so the screen never handles the network calls itself.
 */
package com.veldavio.lanlinghui.ui.comment.datafeeder;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.veldavio.lanlinghui.entry.comment.FirstLevelComment;
import com.veldavio.lanlinghui.entry.comment.SecondLevelComment;

import java.util.List;

/**
 * 评论数据提供者：根据来源类型加载评论数据
 */
public interface ICommentDataFeeder {
    /**
     * The id set here is the target of later first-level queries and new comments, so it must be
     * set before queryVideoComments.
     */
    void setCurrentId(int id);
    int getCurrentId();

    void queryVideoComments();

    /*
    * 加载更多一级评论，不需要提供参数
    * */
    void loadMoreVideoComments();
    /*
    * 加载更多二级评论
    * */
    void loadMoreSecondComments(int id, int pageNo, int position);
    /**
     * Reports whether another first-level page may exist, judged from the size of the last page
     * received.
     */
    boolean hasMoreData();
    int getCurrentPage();
    /*
    * 提交评论
    * */
    void commitComment(int parentCommentId, int commentTo, MultiItemEntity item);
    /*
    * 删除评论
    * */
    void deleteComment(int commentId, MultiItemEntity item);
    /*
    * 点赞评论
    * */
    void likeComment(int position, FirstLevelComment comment);

    /**
     * 设置排序字段
     * @param s 排序字段：正序、倒序
     */
    void setSort(String s);

    /**
     * Implemented by the screen to receive results. In CommentDataFeeder, lists arrive already
     * converted to first-level or second-level items, and onLoadedVideoCommentData can also
     * receive null and 0 when there is nothing more to show.
     */
    interface CommentDataCallback {
        /*
         * 一级评论数据
         * */
        void onLoadedVideoCommentData(List<FirstLevelComment> comments, int commentNum);
        /*
        * 二级评论数据
        * */
        void onLoadedSecondCommentData(List<SecondLevelComment> comments, int position);
        /*
         * 评论提交成功
         * */
        void onAddCommentSuccess(int commentId, MultiItemEntity firstLevelComment);
        /*
         * 删除评论
         * */
        void onDeleteCommentSuccess(Integer result, MultiItemEntity firstLevelComment);
        /*
         * 点赞评论
         * */
        void onLikeCommentSuccess(int position, FirstLevelComment comment);
    }
}
