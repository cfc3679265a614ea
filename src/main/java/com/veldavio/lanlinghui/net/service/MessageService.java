/*
 * Retrofit calls for messaging: interactive and system notices with bulk deletes, people and group
 * recommendations and searches, and group management keyed by a numeric groupId. Group management
 * runs from creation, members and notices to applies, owner transfer and reports. Each call
 * returns a Flowable that sends only when subscribed. Deletes that need a body use @HTTP with
 * hasBody, while groupDisband, with only a path id, uses plain @DELETE.
 */
package com.veldavio.lanlinghui.net.service;

import com.veldavio.lanlinghui.entry.SystemNotificationBean;
import com.veldavio.lanlinghui.entry.list.IdList;
import com.veldavio.lanlinghui.entry.list.InteractiveList;
import com.veldavio.lanlinghui.entry.list.NotifyList;
import com.veldavio.lanlinghui.entry.message.GroupNotice;
import com.veldavio.lanlinghui.entry.message.GroupSearch;
import com.veldavio.lanlinghui.entry.message.Interactive;
import com.veldavio.lanlinghui.entry.message.MessageGroup;
import com.veldavio.lanlinghui.entry.message.MessageGroupApply;
import com.veldavio.lanlinghui.entry.message.MessageGroupDetail;
import com.veldavio.lanlinghui.entry.message.MessageGroupMember;
import com.veldavio.lanlinghui.entry.message.MessagePeople;
import com.veldavio.lanlinghui.entry.message.PeopleSearch;
import com.veldavio.lanlinghui.entry.message.request.GroupApplyPassRequest;
import com.veldavio.lanlinghui.entry.message.request.GroupApplyRequest;
import com.veldavio.lanlinghui.entry.message.request.GroupApprovalSetRequest;
import com.veldavio.lanlinghui.entry.message.request.GroupAssignRequest;
import com.veldavio.lanlinghui.entry.message.request.GroupCreateRequest;
import com.veldavio.lanlinghui.entry.message.request.GroupInformRequest;
import com.veldavio.lanlinghui.entry.message.request.GroupNoticeRequest;
import com.veldavio.lanlinghui.net.BaseResp;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 消息
 */
public interface MessageService {
    /**
     * Every route is appended to PREFIX, so editing it shifts all calls in this interface.
     */
    String PREFIX = "";

    /**
     * 互动消息 interactiveType: "" 全部, COMMENT, FAVOUR, AT_ME
     */
    @GET(PREFIX + "/app/v1/my/interactives")
    Flowable<BaseResp<List<Interactive>>> interactives(@Query("interactiveType") String interactiveType, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    @HTTP(method = "DELETE", path = PREFIX + "/app/v1/my/interactives", hasBody = true)
    Flowable<BaseResp<Object>> interactiveDelete(@Body InteractiveList request);

    /**
     * 系统通知
     */
    @GET(PREFIX + "/app/v1/my/notifies")
    Flowable<BaseResp<List<SystemNotificationBean>>> notification(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * System notices are removed through a NotifyList body rather than an IdList.
     */
    @HTTP(method = "DELETE", path = PREFIX + "/app/v1/my/notifies", hasBody = true)
    Flowable<BaseResp<Object>> notificationDelete(@Body NotifyList request);

    /**
     * The ids to skip go as one string, whose format this interface does not set; under Retrofit's
     * rules, a null value drops the parameter.
     */
    @GET(PREFIX + "/app/v1/accounts/recommend")
    Flowable<BaseResp<List<MessagePeople>>> peopleRecommend(@Query("ignoreAccountIds") String ignoreAccountIds);

    /**
     * People search is paged by pageNo and pageSize alongside the keyword.
     */
    @GET(PREFIX + "/app/v1/accounts/search")
    Flowable<BaseResp<List<PeopleSearch>>> peopleSearch(@Query("keyword") String keyword, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * 群组
     */
    @GET(PREFIX + "/app/v1/groups/recommend")
    Flowable<BaseResp<List<MessageGroup>>> groupRecommend(@Query("ignoreGroupIds") String ignoreGroupIds);

    /**
     * Group search mirrors the people search: a keyword plus paging.
     */
    @GET(PREFIX + "/app/v1/groups/search")
    Flowable<BaseResp<List<GroupSearch>>> groupSearch(@Query("keyword") String keyword, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * Creation returns the new MessageGroup, unlike the other posts here, which return an untyped
     * payload.
     */
    @POST(PREFIX + "/app/v1/group")
    Flowable<BaseResp<MessageGroup>> groupCreate(@Body GroupCreateRequest request);

    /**
     * Looks a group up by its numeric id; groupDisbandForImId below returns the same
     * MessageGroupDetail type for an IM group id string.
     */
    @GET(PREFIX + "/app/v1/group/{groupId}")
    Flowable<BaseResp<MessageGroupDetail>> groupDetailForId(@Path("groupId") int groupId);

    /**
     * 按IM群ID查询群详情
     */
    @GET(PREFIX + "/app/v1/group/im/{imGroupId}")
    Flowable<BaseResp<MessageGroupDetail>> groupDisbandForImId(@Path("imGroupId") String imGroupId);

    /**
     * Takes no paging parameters, unlike the searches.
     */
    @GET(PREFIX + "/app/v1/group/{groupId}/members")
    Flowable<BaseResp<List<MessageGroupMember>>> groupMembers(@Path("groupId") int groupId);

    /**
     * Has no group id in its path; only the GroupApplyRequest body goes with it.
     */
    @POST(PREFIX + "/app/v1/group/apply")
    Flowable<BaseResp<Object>> groupApply(@Body GroupApplyRequest request);

    /**
     * 解散群
     */
    @DELETE(PREFIX + "/app/v1/group/{groupId}")
    Flowable<BaseResp<Object>> groupDisband(@Path("groupId") int groupId);

    /**
     * 退出群
     */
    @HTTP(method = "DELETE", path = PREFIX + "/app/v1/my/groups", hasBody = true)
    Flowable<BaseResp<Object>> groupExit(@Body IdList request);

    /**
     * 群公告
     */
    @GET(PREFIX + "/app/v1/group/{groupId}/notice")
    Flowable<BaseResp<GroupNotice>> groupNotice(@Path("groupId") int groupId);

    /**
     * Sets the notice by POSTing to the same path that groupNotice reads with GET.
     */
    @POST(PREFIX + "/app/v1/group/{groupId}/notice")
    Flowable<BaseResp<Object>> groupNoticePut(@Path("groupId") int groupId, @Body GroupNoticeRequest request);

    /**
     * 邀请、移除群成员
     */
    @POST(PREFIX + "/app/v1/group/{groupId}/members")
    Flowable<BaseResp<Object>> groupInvite(@Path("groupId") int groupId, @Body IdList request);

    /**
     * Same path and IdList body as groupInvite; only the DELETE method makes it a removal.
     */
    @HTTP(method = "DELETE", path = PREFIX + "/app/v1/group/{groupId}/members", hasBody = true)
    Flowable<BaseResp<Object>> groupRemove(@Path("groupId") int groupId, @Body IdList request);

    /**
     * 转让群主
     */
    @POST(PREFIX + "/app/v1/group/assign")
    Flowable<BaseResp<Object>> groupAssign(@Body GroupAssignRequest request);

    /**
     * 入群方式
     */
    @PUT(PREFIX + "/app/v1/group/{groupId}/apply/option")
    Flowable<BaseResp<Object>> groupApprovalSet(@Path("groupId") int groupId, @Body GroupApprovalSetRequest request);

    /**
     * 入群申请及审批
     */
    @GET(PREFIX + "/app/v1/group/{groupId}/applies")
    Flowable<BaseResp<List<MessageGroupApply>>> groupApplies(@Path("groupId") int groupId);

    /**
     * Keyed by the apply's id rather than the group's, with a GroupApplyPassRequest body.
     */
    @PUT(PREFIX + "/app/v1/group/apply/{applyId}")
    Flowable<BaseResp<Object>> groupApplyPass(@Path("applyId") int applyId, @Body GroupApplyPassRequest request);

    /**
     * 举报群
     */
    @POST(PREFIX + "/app/v1/group/{groupId}/inform")
    Flowable<BaseResp<Object>> groupInform(@Path("groupId") int groupId, @Body GroupInformRequest request);
}
