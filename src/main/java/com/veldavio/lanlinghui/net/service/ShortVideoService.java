/*
 * Declares the Retrofit endpoints for short videos: publishing, view, duration and share counting,
 * search and recommendation feeds, likes, favourites, history, the user's own videos and reports.
 * Each method is one HTTP request built from its annotations, and each returns a Flowable of
 * BaseResp. Several paged lists have a DELETE on the same path that carries the ids to remove in
 * the body. Two names, accumulateVideoView and likeVideo, are overloaded, so the argument list
 * chooses the endpoint.
 */
package com.veldavio.lanlinghui.net.service;

import com.veldavio.lanlinghui.entry.PageBean;
import com.veldavio.lanlinghui.entry.home.VideoDetail;
import com.veldavio.lanlinghui.entry.home.VideoInfo;
import com.veldavio.lanlinghui.entry.home.VideoList;
import com.veldavio.lanlinghui.entry.list.IdList;
import com.veldavio.lanlinghui.entry.publish.request.PublishVideoRequest;
import com.veldavio.lanlinghui.entry.publish.request.VideoInformRequest;
import com.veldavio.lanlinghui.entry.request.DeviceTokenRequest;
import com.veldavio.lanlinghui.entry.request.FavourRequest;
import com.veldavio.lanlinghui.entry.request.LikeRequest;
import com.veldavio.lanlinghui.net.BaseResp;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ShortVideoService {
    /**
     * Empty, and every path in this interface includes it, so all paths are sent exactly as
     * written.
     */
    String PREFIX = "";


    /**
     * The whole publish payload travels as the request body.
     */
    @POST(PREFIX + "/app/v1/publish/video")
    Flowable<BaseResp> publishVideo(@Body PublishVideoRequest request);

    /**
     * 增加浏览记录
     */
    @POST(PREFIX + "/app/v1/video/{videoId}/view")
    Flowable<BaseResp> accumulateVideoView(@Path("videoId") int videoId);

    /**
     * 增加浏览记录(未登录)
     */
    @POST(PREFIX + "/app/v1/video/{videoId}/view/not/login")
    Flowable<BaseResp> accumulateVideoView(@Path("videoId") int videoId,
                                           @Body DeviceTokenRequest request);

    /**
     * Takes a prebuilt okhttp RequestBody, which skips Retrofit's converter, so the caller sets
     * the content type and encodes the duration.
     */
    @POST(PREFIX + "/app/v1/video/{videoId}/duration")
    Flowable<BaseResp> uploadViewDuration(@Path("videoId") int videoId, @Body RequestBody body);

    /**
     * 短视频列表
     */
    @GET(PREFIX + "/app/v1/share/videos")
    Flowable<BaseResp<VideoList>> fetchVideos(@Query("pageNo") int pageNo,
                                              @Query("pageSize") int pageSize,
                                              @Query("keyword") String keyword,
                                              @Query("followStatus") boolean followStatus);

    /**
     * 短视频列表
     */
    @GET(PREFIX + "/app/v1/videos/recomment")
    Flowable<BaseResp<List<VideoInfo>>> reCommentVideo(@Query("pageNo") int pageNo,
                                                       @Query("pageSize") int pageSize,
                                                       @Query("keyword") String keyword,
                                                       @Query("followStatus") boolean followStatus, @Query("deviceToken") String deviceToken, @Query("ignoreVideoIds") String ignoreVideoIds);

    /**
     * Takes the same parameters as reCommentVideo but uses a different path. ignoreVideoIds is a
     * single String, so the caller joins the ids to skip before calling. A null keyword,
     * deviceToken or ignoreVideoIds drops that query parameter.
     */
    @GET(PREFIX + "/app/v1/videos/recomment-all")
    Flowable<BaseResp<List<VideoInfo>>> reCommentVideos(@Query("pageNo") int pageNo,
                                                        @Query("pageSize") int pageSize,
                                                        @Query("keyword") String keyword,
                                                        @Query("followStatus") boolean followStatus,
                                                        @Query("deviceToken") String deviceToken,
                                                        @Query("ignoreVideoIds") String ignoreVideoIds);

    /**
     * com.veldavio.lanlinghui.entry.home.VideoDetail
     **/
    @GET(PREFIX + "/app/v1/share/video/{videoId}")
    Flowable<BaseResp<VideoDetail>> fetchVideoDetail(@Path("videoId") int videoId);

    /**
     * 点赞视频
     */
    @POST(PREFIX + "/app/v1/share/video/{videoId}/like")
    Flowable<BaseResp> likeVideo(@Path("videoId") int videoId, @Body LikeRequest request);

    /**
     * 收藏视频
     */
    @POST(PREFIX + "/app/v1/share/video/{videoId}/favour")
    Flowable<BaseResp<Boolean>> favourVideo(@Path("videoId") int videoId,
                                            @Body FavourRequest request);

    /**
     * 此时的参数 videoIds 放到了body
     */
    @HTTP(method = "DELETE", path = PREFIX + "/app/v1/like/videos", hasBody = true)
    Flowable<BaseResp> likeVideoDelete(@Body List<Integer> idList);

    /**
     * Overloads likeVideo. Two ints select this paged GET of liked videos, while an id plus a
     * LikeRequest selects the POST that likes one video.
     */
    @GET(PREFIX + "/app/v1/like/videos")
    Flowable<BaseResp<List<VideoDetail>>> likeVideo(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    @HTTP(method = "DELETE", path = PREFIX + "/app/v1/my/collect/videos", hasBody = true)
    Flowable<BaseResp> collectVideoDelete(@Body IdList idList);

    /**
     * Paged list of collected videos, read from the same path that collectVideoDelete clears.
     */
    @GET(PREFIX + "/app/v1/my/collect/videos")
    Flowable<BaseResp<List<VideoDetail>>> collectVideo(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    @HTTP(method = "DELETE", path = PREFIX + "/app/v1/history/videos", hasBody = true)
    Flowable<BaseResp> historyVideoDelete(@Body IdList idList);

    /**
     * Paged history, paired with historyVideoDelete on the same path.
     */
    @GET(PREFIX + "/app/v1/history/videos")
    Flowable<BaseResp<List<VideoDetail>>> historyVideo(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    @HTTP(method = "DELETE", path = PREFIX + "/app/v1/my/videos", hasBody = true)
    Flowable<BaseResp> videoDelete(@Body IdList idList);

    /**
     * Unlike the other paged video lists, this one wraps its results in a PageBean instead of a
     * bare List.
     */
    @GET(PREFIX + "/app/v1/my/videos")
    Flowable<BaseResp<PageBean<VideoDetail>>> video(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * accountId selects whose videos are listed; paging works as in the other lists.
     */
    @GET(PREFIX + "/app/v1/account/{accountId}/video")
    Flowable<BaseResp<List<VideoDetail>>> personalVideo(@Path("accountId") int accountId, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * 增加视频分享
     */
    @POST(PREFIX + "/app/v1/share/video/accumulate/{videoId}")
    Flowable<BaseResp<Boolean>> accumulateVideoShare(@Path("videoId") int videoId);

    /**
     * 稿件举报
     */
    @POST(PREFIX + "/app/v1/share/video/inform")
    Flowable<BaseResp> informVideo(@Body VideoInformRequest request);

}
