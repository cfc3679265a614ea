/*
 * Retrofit calls for learning videos, each returning a Flowable of BaseResp that sends its request
 * only when subscribed. Per-video actions put learnVideoId in the path. The user's own, liked,
 * watched and collected videos are paged lists, each paired with a DELETE on the same path that
 * takes the ids in a body.
 */
package com.veldavio.lanlinghui.net.service;

import com.veldavio.lanlinghui.entry.LearnVideoBean;
import com.veldavio.lanlinghui.entry.PageBean;
import com.veldavio.lanlinghui.entry.list.IdList;
import com.veldavio.lanlinghui.entry.list.LearnTargetList;
import com.veldavio.lanlinghui.entry.my.request.GiveCoinRequest;
import com.veldavio.lanlinghui.entry.my.request.PermissionRequest;
import com.veldavio.lanlinghui.entry.publish.request.LearnInformRequest;
import com.veldavio.lanlinghui.entry.publish.request.PublishLearnVideoRequest;
import com.veldavio.lanlinghui.entry.study.CategoryVideo;
import com.veldavio.lanlinghui.net.BaseResp;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 学习视频
 */
public interface LearnVideoService {
    /**
     * Every path here starts with PREFIX, so changing it moves all these endpoints at once.
     */
    String PREFIX = "";

    /**
     * Publishing sends the whole PublishLearnVideoRequest as the body and reads no typed payload
     * back.
     */
    @POST(PREFIX + "/app/v1/publish/learn/video")
    Flowable<BaseResp<Object>> publishLearnVideo(@Body PublishLearnVideoRequest request);

    /**
     * 点赞/取消点赞
     */
    @POST(PREFIX + "/app/v1/learn/video/{learnVideoId}/like")
    Flowable<BaseResp<Object>> like(@Path("learnVideoId") int learnVideoId);

    /**
     * 收藏/取消收藏
     */
    @POST(PREFIX + "/app/v1/learn/video/{learnVideoId}/favour")
    Flowable<BaseResp<Object>> favour(@Path("learnVideoId") int learnVideoId);

    /**
     * 转发次数加1
     */
    @POST(PREFIX + "/app/v1/learn/video/{learnVideoId}/transpond")
    Flowable<BaseResp<Boolean>> transpond(@Path("learnVideoId") int learnVideoId);

    /**
     * 投币
     */
    @POST(PREFIX + "/app/v1/learn/video/{learnVideoId}/coin")
    Flowable<BaseResp<Object>> giveCoin(@Path("learnVideoId") int learnVideoId, @Body GiveCoinRequest request);

    /**
     * 记录观看历史
     */
    @POST(PREFIX + "/app/v1/learn/video/{learnVideoId}/history")
    Flowable<BaseResp<Object>> learnVideoHistory(@Path("learnVideoId") int learnVideoId);

    /**
     * Unlike the list calls below, this takes a page size but no page number.
     */
    @GET(PREFIX + "/app/v1/learn/video/{learnVideoId}/recommend")
    Flowable<BaseResp<List<CategoryVideo>>> recommend(@Path("learnVideoId") int learnVideoId, @Query("pageSize") int pageSize);

    /**
     * Sets the video's permission with a PUT whose body is the PermissionRequest.
     */
    @PUT(PREFIX + "/app/v1/learn/video/{learnVideoId}/permission")
    Flowable<BaseResp<Object>> learnVideoPermission(@Path("learnVideoId") int learnVideoId, @Body PermissionRequest request);

    /**
     * A report names its video in the body, not in the path as the per-video actions do.
     */
    @POST(PREFIX + "/app/v1/inform/learn/video")
    Flowable<BaseResp<Object>> informLearn(@Body LearnInformRequest request);

    /**
     * 我的学习视频
     */
    @GET(PREFIX + "/app/v1/my/learn/videos")
    Flowable<BaseResp<PageBean<LearnVideoBean>>> learnVideo(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * 用户的学习视频
     */
    @GET(PREFIX + "/app/v1/account/{accountId}/learn/videos")
    Flowable<BaseResp<List<LearnVideoBean>>> personalLearnVideo(@Path("accountId") int accountId, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    @HTTP(method = "DELETE", path = PREFIX + "/app/v1/my/learn/videos", hasBody = true)
    Flowable<BaseResp<Object>> learnVideoDelete(@Body IdList request);

    /**
     * Returns a bare list, unlike learnVideo's PageBean, for the same pageNo and pageSize inputs.
     */
    @GET(PREFIX + "/app/v1/like/learn/videos")
    Flowable<BaseResp<List<LearnVideoBean>>> likeLearnNew(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * Same path as likeLearnNew; only the method and body differ.
     */
    @HTTP(method = "DELETE", path = PREFIX + "/app/v1/like/learn/videos", hasBody = true)
    Flowable<BaseResp<Object>> likeLearnDeleteNew(@Body IdList request);

    /**
     * Watch history, paged the same way as the liked list.
     */
    @GET(PREFIX + "/app/v1/history/learn/videos")
    Flowable<BaseResp<List<LearnVideoBean>>> historyLearn(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * Unlike the other deletes here, history removal takes a LearnTargetList rather than an
     * IdList.
     */
    @HTTP(method = "DELETE", path = PREFIX + "/app/v1/history/learn/videos", hasBody = true)
    Flowable<BaseResp<Object>> historyLearnDelete(@Body LearnTargetList request);

    /**
     * 我收藏的学习视频
     */
    @GET(PREFIX + "/app/v1/my/collect/learn/videos")
    Flowable<BaseResp<List<LearnVideoBean>>> collectLearn(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * Removes collected videos by the ids in the IdList body.
     */
    @HTTP(method = "DELETE", path = PREFIX + "/app/v1/my/collect/learn/videos", hasBody = true)
    Flowable<BaseResp<Object>> collectLearnDelete(@Body IdList request);
}
