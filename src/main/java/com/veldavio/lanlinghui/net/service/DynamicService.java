/*
 * Retrofit declarations for dynamics: publishing, view and video-view counters, like, favour and
 * forward calls, visibility permission, detail, and paged lists of a user's, my own, browsed,
 * liked and collected dynamics. Single-item actions put the dynamic id in the path, while the four
 * deletions send an IdList body so several ids go in one request. Every list call takes pageNo and
 * pageSize as query parameters. The per-user list returns a PersonalDynamic wrapper, and the
 * others return a List of DynamicBean. Each request is sent when its Flowable is subscribed, and
 * the result is the server's BaseResp envelope.
 */
package com.veldavio.lanlinghui.net.service;

import com.veldavio.lanlinghui.entry.DynamicBean;
import com.veldavio.lanlinghui.entry.list.IdList;
import com.veldavio.lanlinghui.entry.my.PersonalDynamic;
import com.veldavio.lanlinghui.entry.my.request.PermissionRequest;
import com.veldavio.lanlinghui.entry.publish.request.DynamicInformRequest;
import com.veldavio.lanlinghui.entry.publish.request.PublishDynamicRequest;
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
 * 动态
 */
public interface DynamicService {

    String PREFIX = "";


    /**
     * 发布动态
     */
    @POST(PREFIX + "/app/v1/publish/dynamic")
    Flowable<BaseResp> publishDynamic(
        @Body PublishDynamicRequest request
    );


    /**
     * 浏览动态
     */
    @POST(PREFIX + "/app/v1/dynamic/{dynamicId}/view")
    Flowable<BaseResp> dynamicView(
        @Path("dynamicId") int dynamicId
    );


    /**
     * 浏览动态视频
     */
    @POST(PREFIX + "/app/v1/dynamic/{dynamicId}/video/view")
    Flowable<BaseResp> dynamicVideoView(
        @Path("dynamicId") int dynamicId
    );


    /**
     * 删除动态
     */
    @HTTP(method = "DELETE", path = PREFIX + "/app/v1/my/dynamics", hasBody = true)
    Flowable<BaseResp> dynamicsDelete(
        @Body IdList request
    );


    /**
     * 删除历史动态
     */
    @HTTP(method = "DELETE", path = PREFIX + "/app/v1/history/dynamics", hasBody = true)
    Flowable<BaseResp> historyDynamicDelete(
        @Body IdList request
    );


    /**
     * 删除我点赞的动态
     */
    @HTTP(method = "DELETE", path = PREFIX + "/app/v1/like/dynamics", hasBody = true)
    Flowable<BaseResp> likeDynamicDelete(
        @Body IdList request
    );


    /**
     * 删除我收藏的动态
     */
    @HTTP(method = "DELETE", path = PREFIX + "/app/v1/my/collect/dynamics", hasBody = true)
    Flowable<BaseResp> collectDynamicDelete(
        @Body IdList request
    );


    /**
     * 举报动态
     */
    @POST(PREFIX + "/app/v1/inform/dynamic")
    Flowable<BaseResp> informDynamic(
        @Body DynamicInformRequest request
    );


    /**
     * 点赞/取消点赞动态
     */
    @POST(PREFIX + "/app/v1/dynamic/{dynamicId}/like")
    Flowable<BaseResp<Object>> dynamicLike(@Path("dynamicId") int dynamicId);


    /**
     * 收藏/取消收藏动态
     */
    @POST(PREFIX + "/app/v1/dynamic/{dynamicId}/favour")
    Flowable<BaseResp<Object>> dynamicFavour(@Path("dynamicId") int dynamicId);


    /**
     * 转发次数加1
     */
    @POST(PREFIX + "/app/v1/dynamic/{dynamicId}/transpond")
    Flowable<BaseResp<Boolean>> dynamicTranspond(@Path("dynamicId") int dynamicId);


    /**
     * 设置动态可见性   权限设置
     */
    @PUT(PREFIX + "/app/v1/dynamic/{dynamicId}/permission")
    Flowable<BaseResp<Object>> dynamicPermission(
        @Path("dynamicId") int dynamicId,
        @Body PermissionRequest request
    );

    /**
     * V1动态详情
     */
    @GET(PREFIX + "/app/v1/dynamic/{dynamicId}")
    Flowable<BaseResp<DynamicBean>> dynamicDetail(
        @Path("dynamicId") int dynamicId
    );


    /**
     * 获取用户动态列表
     */
    @GET(PREFIX + "/app/v1/account/{accountId}/dynamic")
    Flowable<BaseResp<PersonalDynamic>> personalDynamic(
        @Path("accountId") int accountId,
        @Query("pageNo") int pageNo,
        @Query("pageSize") int pageSize
    );


    /**
     * 我的动态
     */
    @GET(PREFIX + "/app/v1/my/dynamics")
    Flowable<BaseResp<List<DynamicBean>>> dynamics(
        @Query("pageNo") int pageNo,
        @Query("pageSize") int pageSize
    );


    /**
     * 我浏览过的动态列表
     */
    @GET(PREFIX + "/app/v1/history/dynamics")
    Flowable<BaseResp<List<DynamicBean>>> historyDynamic(
        @Query("pageNo") int pageNo,
        @Query("pageSize") int pageSize
    );


    /**
     * 我点赞的动态列表
     */
    @GET(PREFIX + "/app/v1/like/dynamics")
    Flowable<BaseResp<List<DynamicBean>>> likeDynamic(
        @Query("pageNo") int pageNo,
        @Query("pageSize") int pageSize
    );


    /**
     * 我收藏的动态列表
     */
    @GET(PREFIX + "/app/v1/my/collect/dynamics")
    Flowable<BaseResp<List<DynamicBean>>> collectDynamic(
        @Query("pageNo") int pageNo,
        @Query("pageSize") int pageSize
    );
}
