/*
 * Retrofit calls for live streams: the going list and search, an anchor's create and close, a
 * viewer's enter and leave, and per-live audience, ranking, gifts and reports. Calls about one
 * live put its liveId in the path. Each returns a Flowable that sends only when subscribed.
 */
package com.veldavio.lanlinghui.net.service;

import com.veldavio.lanlinghui.entry.LiveBean;
import com.veldavio.lanlinghui.entry.live.request.CreateLiveReq;
import com.veldavio.lanlinghui.entry.live.request.SendGiftReq;
import com.veldavio.lanlinghui.entry.publish.request.LiveInformRequest;
import com.veldavio.lanlinghui.net.BaseResp;
import com.veldavio.txlive.Going;
import com.veldavio.txlive.LiveStart;
import com.veldavio.txlive.OnlineAccount;
import com.veldavio.txlive.Ranking;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 直播
 */
public interface LiveService {
    /**
     * All paths below are built on PREFIX; a change to it applies to every call.
     */
    String PREFIX = "";

    /**
     * 进行中的直播
     */
    @GET(PREFIX + "/app/v1/live/going")
    Flowable<BaseResp<Going>> going();

    /**
     * Search is paged, and Retrofit leaves out a query parameter whose value is null, so a null
     * keyword sends no keyword at all.
     */
    @GET(PREFIX + "/app/v1/lives")
    Flowable<BaseResp<List<LiveBean>>> searchLive(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Query("keyword") String keyword);

    /**
     * The gift call has no liveId in its path, so the SendGiftReq body carries all it sends.
     */
    @POST(PREFIX + "/app/v1/live/gift/give")
    Flowable<BaseResp<Object>> giftGive(@Body SendGiftReq request);

    /**
     * Reports here take liveId in the path plus a LiveInformRequest body.
     */
    @POST(PREFIX + "/app/v1/live/{liveId}/inform")
    Flowable<BaseResp<Object>> informLive(@Path("liveId") int liveId, @Body LiveInformRequest request);

    /**
     * The anchor's new live (title: the room's notice; cover)
     */
    @POST(PREFIX + "/app/v1/live")
    Flowable<BaseResp<Object>> createLive(@Body CreateLiveReq request);

    /**
     * Ends the anchor's live
     */
    @POST(PREFIX + "/app/v1/live/{liveId}/close")
    Flowable<BaseResp<Object>> closeLive(@Path("liveId") int liveId);

    /**
     * A viewer enters: the room (IM group, play URL, title, cover, anchor)
     */
    @POST(PREFIX + "/app/v1/live/{liveId}/enter")
    Flowable<BaseResp<LiveStart>> enterLive(@Path("liveId") int liveId);

    /**
     * Same liveId path shape as enterLive, but returns no room data.
     */
    @POST(PREFIX + "/app/v1/live/{liveId}/leave")
    Flowable<BaseResp<Object>> leaveLive(@Path("liveId") int liveId);

    /**
     * Who watches now
     */
    @GET(PREFIX + "/app/v1/live/{liveId}/online")
    Flowable<BaseResp<OnlineAccount>> onlineAccounts(@Path("liveId") int liveId, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * Gift givers, most first
     */
    @GET(PREFIX + "/app/v1/live/{liveId}/ranking")
    Flowable<BaseResp<Ranking>> ranking(@Path("liveId") int liveId);
}
