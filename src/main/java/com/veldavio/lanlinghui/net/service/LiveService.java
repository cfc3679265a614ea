package com.veldavio.lanlinghui.net.service;

import com.veldavio.lanlinghui.entry.LiveBean;
import com.veldavio.lanlinghui.entry.live.request.SendGiftReq;
import com.veldavio.lanlinghui.entry.publish.request.LiveInformRequest;
import com.veldavio.lanlinghui.net.BaseResp;
import com.veldavio.txlive.Going;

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
    String PREFIX = "";

    /**
     * 进行中的直播
     */
    @GET(PREFIX + "/app/v1/live/going")
    Flowable<BaseResp<Going>> going();

    @GET(PREFIX + "/app/v1/lives")
    Flowable<BaseResp<List<LiveBean>>> searchLive(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Query("keyword") String keyword);

    @POST(PREFIX + "/app/v1/live/gift/give")
    Flowable<BaseResp<Object>> giftGive(@Body SendGiftReq request);

    @POST(PREFIX + "/app/v1/live/{liveId}/inform")
    Flowable<BaseResp<Object>> informLive(@Path("liveId") int liveId, @Body LiveInformRequest request);
}
