/*
 * Retrofit declarations for comment endpoints on three kinds of target: dynamics, learning videos
 * and shared videos. Each method is one HTTP call. Its int ids fill path segments, and pageNo,
 * pageSize and orderBy become query parameters. The returned Flowable carries the server's
 * BaseResp envelope. Delete and like calls take only a comment id, plus a LikeRequest body for
 * likes. List calls return a CommentDetail for top-level comments or a List of Comment for
 * second-level ones. Posting comes in two forms: V1 puts the target ids in the path and returns an
 * Integer payload, while V2 posts a single CommentV2Request to a fixed path.
 */
package com.veldavio.lanlinghui.net.service;

import com.veldavio.lanlinghui.entry.comment.Comment;
import com.veldavio.lanlinghui.entry.comment.CommentDetail;
import com.veldavio.lanlinghui.entry.publish.request.CommentInformRequest;
import com.veldavio.lanlinghui.entry.publish.request.CommentRequest;
import com.veldavio.lanlinghui.entry.publish.request.CommentV2Request;
import com.veldavio.lanlinghui.entry.publish.request.VideoCommentRequest;
import com.veldavio.lanlinghui.entry.request.LikeRequest;
import com.veldavio.lanlinghui.net.BaseResp;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The second-level comment paths are not laid out alike. The shared-video one puts the id before
 * /second/comments, while the dynamic and learning-video ones append it after, so a new endpoint
 * cannot be made by swapping the target segment. The V2 posting paths carry no id at all, so
 * whichever dynamic, video or parent comment is addressed must travel inside CommentV2Request.
 * Methods declared with the raw BaseResp type leave resultData typed as Object for the caller.
 */
public interface CommentService {

    /**
     * Prepended to every path in this interface. Annotation values must be compile-time constants,
     * so this has to stay a constant String expression. Because it is empty, each path begins with
     * a slash, and Retrofit resolves such paths from the host root rather than under the base
     * URL's path.
     */
    String PREFIX = "";

    /**
     * 删除教育视频评论
     */
    @DELETE(PREFIX + "/app/v1/learn/video/comment/{commentId}")
    Flowable<BaseResp> learnVideoCommentDelete(
        @Path("commentId") int commentId
    );


    /**
     * 删除动态评论
     */
    @DELETE(PREFIX + "/app/v1/dynamic/comment/{commentId}")
    Flowable<BaseResp> dynamicCommentDelete(
        @Path("commentId") int commentId
    );


    /**
     * 删除分享视频评论
     */
    @DELETE(PREFIX + "/app/v1/share/video/comment/{commentId}")
    Flowable<BaseResp> videoCommentDelete(
        @Path("commentId") int commentId
    );


    /**
     * 动态评论点赞或取消点赞
     */
    @POST(PREFIX + "/app/v1/dynamic/comment/{commentId}/like")
    Flowable<BaseResp> dynamicCommentLike(
        @Path("commentId") int commentId,
        @Body LikeRequest likeRequest
    );


    /**
     * 教育视频评论点赞或取消点赞
     */
    @POST(PREFIX + "/app/v1/learn/video/comment/{commentId}/like")
    Flowable<BaseResp> learnVideoCommentLike(
        @Path("commentId") int commentId,
        @Body LikeRequest likeRequest
    );

    /**
     * 分享视频评论点赞或取消点赞
     */
    @POST(PREFIX + "/app/v1/share/video/comment/{commentId}/like")
    Flowable<BaseResp> videoCommentLike(
        @Path("commentId") int commentId,
        @Body LikeRequest likeRequest
    );


    /**
     * 分享视频二级评论
     */
    @GET(PREFIX + "/app/v1/share/video/{commentId}/second/comments")
    Flowable<BaseResp<List<Comment>>> videoSecondComments(
        @Path("commentId") int commentId,
        @Query("pageNo") int pageNo,
        @Query("pageSize") int pageSize,
        @Query("orderBy") String orderBy
    );

    /**
     * 动态二级评论
     */
    @GET(PREFIX + "/app/v1/dynamic/second/comments/{parentCommentId}")
    Flowable<BaseResp<List<Comment>>> dynamicSecondComments(
        @Path("parentCommentId") int parentCommentId,
        @Query("pageNo") int pageNo,
        @Query("pageSize") int pageSize,
        @Query("orderBy") String orderBy
    );


    /**
     * 教育视频二级评论
     */
    @GET(PREFIX + "/app/v1/learn/video/second/comments/{commentId}")
    Flowable<BaseResp<List<Comment>>> learnVideoSecondComments(
        @Path("commentId") int commentId,
        @Query("pageNo") int pageNo,
        @Query("pageSize") int pageSize,
        @Query("orderBy") String orderBy
    );


    /**
     * 分享视频评论 一级评论和二级评论
     */
    @POST(PREFIX + "/app/v1/share/video/{videoId}/comment/{parentCommentId}/{replyCommentId}")
    Flowable<BaseResp<Integer>> videoComment(
        @Path("videoId") int videoId,
        @Path("parentCommentId") int parentCommentId,
        @Path("replyCommentId") int replyCommentId,
        @Body VideoCommentRequest request
    );


    /**
     * 动态评论 V1
     */
    @POST(PREFIX + "/app/v1/dynamic/{dynamicId}/comment")
    Flowable<BaseResp<Integer>> dynamicComment(
        @Path("dynamicId") int dynamicId,
        @Body CommentRequest request
    );


    /**
     * 动态评论 V2
     */
    @POST(PREFIX + "/app/v2/dynamic/comment")
    Flowable<BaseResp> dynamicCommentV2(
        @Body CommentV2Request request
    );


    /**
     * 教育视频评论
     */
    @POST(PREFIX + "/app/v1/learn/video/{learnVideoId}/comment")
    Flowable<BaseResp<Integer>> learnVideoComment(
        @Path("learnVideoId") int learnVideoId,
        @Body CommentRequest request
    );

    /**
     * 教育视频评论 V2
     */
    @POST(PREFIX + "/app/v2/learn/video/comment")
    Flowable<BaseResp> learnCommentV2(
        @Body CommentV2Request request
    );



    /**
     * 动态评论列表
     */
    @GET(PREFIX + "/app/v1/dynamic/{dynamicId}/comments")
    Flowable<BaseResp<CommentDetail>> dynamicComments(
        @Path("dynamicId") int dynamicId,
        @Query("pageNo") int pageNo,
        @Query("pageSize") int pageSize,
        @Query("orderBy") String orderBy
    );


    /**
     * 教育视频评论列表
     */
    @GET(PREFIX + "/app/v1/learn/video/{learnVideoId}/comments")
    Flowable<BaseResp<CommentDetail>> learnVideoComments(
        @Path("learnVideoId") int learnVideoId,
        @Query("pageNo") int pageNo,
        @Query("pageSize") int pageSize,
        @Query("orderBy") String orderBy
    );

    /**
     * 分享视频评论列表
     */
    @GET(PREFIX + "/app/v1/share/video/{videoId}/comments")
    Flowable<BaseResp<CommentDetail>> videoComments(
        @Path("videoId") int videoId,
        @Query("pageNo") int pageNo,
        @Query("pageSize") int pageSize,
        @Query("orderBy") String orderBy
    );


    /**
     * 分享视频评论/回复视频评论V2
     */
    @POST(PREFIX + "/app/v2/share/video/comment")
    Flowable<BaseResp> videoCommentV2(
        @Body CommentV2Request request
    );


    /**
     * 评论举报
     */
    @POST(PREFIX + "/app/v1/inform/comment")
    Flowable<BaseResp> informComment(
        @Body CommentInformRequest request
    );

}
