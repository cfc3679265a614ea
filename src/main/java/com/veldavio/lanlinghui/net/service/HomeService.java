/*
 * Retrofit declarations for home-page data: activity and invite totals, hot search terms,
 * finishing an activity or the invite activity, and the invite rule text. getInviteActivityRule
 * fixes contentType in the path string itself. finishActivity's path has no leading slash, so it
 * resolves under the base URL's path while the others resolve from the host root.
 */
package com.veldavio.lanlinghui.net.service;

import com.veldavio.lanlinghui.entry.home.InviteActivityBean;
import com.veldavio.lanlinghui.entry.home.TaskActivityBean;
import com.veldavio.lanlinghui.net.BaseResp;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * 首页相关
 */
public interface HomeService {

    String PREFIX = "";

    /**
     * 获取任务活动总数所有任务奖励
     */
    @GET("/app/v1/activity/total")
    Flowable<BaseResp<TaskActivityBean>> taskActivity();

    /**
     * 获取邀请活动总数
     */
    @GET("/app/v1/activity/invite-total")
    Flowable<BaseResp<InviteActivityBean>> inviteActivity();

    /**
     * 获取热门搜索
     */
    @GET("/app/v1/home/search/hot")
    Flowable<BaseResp<List<String>>> hotSearch();

    /**
     * 完成活动
     */
    @POST("app/v1/activity/finish/{activityId}")
    Flowable<BaseResp<Object>> finishActivity(@Path("activityId") int activityId);

    /**
     * 完成邀请活动
     */
    @POST("/app/v1/activity/invite/finish")
    Flowable<BaseResp<Integer>> finishInviteActivity();

    /**
     * 获取邀请活动规则
     */
    @GET("/app/v1/common/content?contentType=ACTIVITY_INVITE")
    Flowable<BaseResp<String>> getInviteActivityRule();
}
