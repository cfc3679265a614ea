/*
 * Declares the Retrofit endpoints for the signed-in user's own account: profile, certificates,
 * notification and permission settings, fans, follows, the blacklist, enterprise certification,
 * help, protocols and tags. Retrofit generates the implementation, so each method becomes one HTTP
 * request whose verb, path and parameters come from its annotations. Each returns an RxJava
 * Flowable of BaseResp, typed with the decoded payload where one is expected and raw otherwise.
 * The interface holds no state, and PREFIX is its only field.
 */
package com.veldavio.lanlinghui.net.service;

import com.veldavio.lanlinghui.entry.Fan;
import com.veldavio.lanlinghui.entry.Follow;
import com.veldavio.lanlinghui.entry.LiveParentBean;
import com.veldavio.lanlinghui.entry.list.AccountList;
import com.veldavio.lanlinghui.entry.list.CategoryList;
import com.veldavio.lanlinghui.entry.list.IdList;
import com.veldavio.lanlinghui.entry.login.NewAccountTag;
import com.veldavio.lanlinghui.entry.my.Blacklist;
import com.veldavio.lanlinghui.entry.my.Certificates;
import com.veldavio.lanlinghui.entry.my.CertificatesDetails;
import com.veldavio.lanlinghui.entry.my.CertificationEnterprise;
import com.veldavio.lanlinghui.entry.my.CertificationLevelBean;
import com.veldavio.lanlinghui.entry.my.CustomNotification;
import com.veldavio.lanlinghui.entry.my.Help;
import com.veldavio.lanlinghui.entry.my.HelpDetails;
import com.veldavio.lanlinghui.entry.my.LevelExplain;
import com.veldavio.lanlinghui.entry.my.Permission;
import com.veldavio.lanlinghui.entry.my.PersonalInfo;
import com.veldavio.lanlinghui.entry.my.Privacy;
import com.veldavio.lanlinghui.entry.my.ProtocolBean;
import com.veldavio.lanlinghui.entry.my.ProtocolDetailBean;
import com.veldavio.lanlinghui.entry.my.Security;
import com.veldavio.lanlinghui.entry.my.request.CertificateRequest;
import com.veldavio.lanlinghui.entry.my.request.CertificationEnterpriseRequest;
import com.veldavio.lanlinghui.entry.my.request.Feedback;
import com.veldavio.lanlinghui.entry.my.request.HelpFeedback;
import com.veldavio.lanlinghui.entry.my.request.InfoRequest;
import com.veldavio.lanlinghui.entry.my.request.PermissionRequest;
import com.veldavio.lanlinghui.entry.my.request.ProductionRequest;
import com.veldavio.lanlinghui.net.BaseResp;
import com.ui.setting.MyInfo;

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

public interface MyService {
    /**
     * Prepended to most paths below; because it is empty, those paths are sent as written. Paths
     * that start with a slash keep only the base URL's scheme and host.
     */
    String PREFIX = "";

        /*************账户*****************/
    @PUT( PREFIX+"/app/v1/my/info")
    Flowable<BaseResp> infoPut(@Body InfoRequest request);

    @GET( PREFIX+"/app/v1/my/info")
    Flowable<BaseResp<MyInfo>> info();

    @GET( PREFIX+"/app/v1/my/certificates")
    Flowable<BaseResp<List<Certificates>>> certificates();

    @POST( PREFIX+"/app/v1/my/certificate")
    Flowable<BaseResp> certificate(@Body CertificateRequest request);

    /**
     * certificateId is written into the path as its decimal string, and Retrofit URL-encodes that
     * segment.
     */
    @GET( PREFIX+"/app/v1/my/certificate/{certificateId}")
    Flowable<BaseResp<CertificatesDetails>> certificatesDetails(@Path("certificateId") int certificateId);

    @GET( PREFIX+"/app/v1/my/account/security")
    Flowable<BaseResp<Security>> security();

    /**
     * Paged listing with pageNo and pageSize sent as query parameters. For example, pageNo 1 and
     * pageSize 20 give /app/v1/my/lives?pageNo=1&pageSize=20. The fans, follows and blacklist
     * calls page the same way.
     */
    @GET( PREFIX+"/app/v1/my/lives")
    Flowable<BaseResp<LiveParentBean>> live(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    @POST( PREFIX+"/app/v1/major/tag/{tagId}")
    Flowable<BaseResp> majorTag(@Path("tagId") int tagId);

    /**
     * Sends the whole CategoryList as the request body, unlike majorTag, which carries a single id
     * in the path.
     */
    @POST( PREFIX+"/app/v1/major/category/interest")
    Flowable<BaseResp> majorInterestTag(@Body CategoryList categoryList);

    @GET( PREFIX+"/app/v1/my/notification")
    Flowable<BaseResp<CustomNotification>>notification();

    /**
     * Puts back the same CustomNotification type that notification() returns, so a fetched object
     * can be edited and sent back.
     */
    @PUT( PREFIX+"/app/v1/my/notification")
    Flowable<BaseResp> notificationPut(@Body CustomNotification notification);

    @GET( PREFIX+"/app/v1/my/permission")
    Flowable<BaseResp<Permission>>permission();


    @PUT( PREFIX+"/app/v1/my/permission")
    Flowable<BaseResp> permissionPut(@Body PermissionRequest permission);

    @GET( PREFIX+"/app/v1/my/privacy")
    Flowable<BaseResp<Privacy>>privacy();

    @GET( PREFIX+"/app/v1/my/fans")
    Flowable<BaseResp<List<Fan>>>fans(@Query("pageNo")int pageNo,@Query("pageSize")int pageSize);

    @HTTP(method = "DELETE", path = PREFIX+"/app/v1/my/fans", hasBody = true)
    Flowable<BaseResp> fansDelete(@Body IdList idList);

    @GET( PREFIX+"/app/v1/my/follows")
    Flowable<BaseResp<List<Follow>>> follows(@Query("pageNo")int pageNo,@Query("pageSize")int pageSize);

    /**
     * Uses the same DELETE-with-body form as fansDelete, but the body is an AccountList rather
     * than an IdList.
     */
    @HTTP(method = "DELETE", path = PREFIX+"/app/v1/my/follows", hasBody = true)
    Flowable<BaseResp> followsDelete(@Body AccountList accountList);


    @PUT( PREFIX+"/app/v1/my/privacy/production/protect")
    Flowable<BaseResp> productionProtect(@Body ProductionRequest productionRequest);

    /**
     * A POST with no body; accountId in the path is the only input.
     */
    @POST( PREFIX+"/app/v1/account/{accountId}/follow")
    Flowable<BaseResp> followAccount(@Path("accountId") int accountId);

    @GET( PREFIX+"/app/v1/account/{accountId}")
    Flowable<BaseResp<PersonalInfo>>personal(@Path("accountId") int accountId);

    @POST( PREFIX+"/app/v1/my/feedback")
    Flowable<BaseResp> feedback(@Body Feedback feedback);

    /**
     * Written without PREFIX, as are the next four paths and the two blacklist reads, so a
     * non-empty PREFIX would not reach them.
     */
    @GET("/app/v1/account/certification/enterprise")
    Flowable<BaseResp<CertificationEnterprise>> certificationEnterpriseInfo();

    @POST("/app/v1/account/certification/enterprise")
    Flowable<BaseResp> certificationEnterprise(@Body CertificationEnterpriseRequest request);

    @GET("/app/v1/account/certification/enterprise/check/nickname")
    Flowable<BaseResp<Boolean>> enterpriseCheckNickname(@Query("enterpriseNickname") String nickname);

    @GET("/app/v1/account/certification/enterprise/send/validatecode")
    Flowable<BaseResp> enterpriseSendValidateCode(@Query("phoneNumber") String phoneNumber);

    /**
     * Both values are query parameters on a GET, so the code travels in the request URL.
     */
    @GET("/app/v1/common/validatecode/check")
    Flowable<BaseResp<Boolean>> checkValidateCode(@Query("phoneNumber") String phoneNumber,
                                          @Query("validateCode") String validateCode);

    @GET("/app/v1/my/blacklist")
    Flowable<BaseResp<List<Blacklist>>> blacklist(@Query("pageNo")int pageNo,@Query("pageSize")int pageSize);

    @GET("/app/v1/my/blacklist/check/{accountId}")
    Flowable<BaseResp<Boolean>> checkBlacklist(@Path("accountId") int accountId);

    @POST( PREFIX+"/app/v1/my/blacklist/{blockId}")
    Flowable<BaseResp> black(@Path("blockId") int blockId);

    /**
     * Reverses black() with the same blockId, using DELETE on the /unblock sub-path.
     */
    @DELETE( PREFIX+"/app/v1/my/blacklist/{blockId}/unblock")
    Flowable<BaseResp> blacklistUnblock(@Path("blockId") int blockId);

    @GET( PREFIX+"/app/v1/my/certificate/level")
    Flowable<BaseResp<List<CertificationLevelBean>>> getCertificateLevel();

    @GET( PREFIX+"/app/v1/my/level/explain")
    Flowable<BaseResp<List<LevelExplain>>> levelExplain();

    /**
     * There is no leading slash, so this path and getProtocolDetails resolve against the base
     * URL's own path rather than its host root.
     */
    @GET( PREFIX+"app/v1/common/protocols")
    Flowable<BaseResp<List<ProtocolBean>>> getProtocols();

    @GET( PREFIX+"app/v1/common/protocols/{protocolId}")
    Flowable<BaseResp<ProtocolDetailBean>> getProtocolDetails(@Path("protocolId") int protocolId);

    @GET( PREFIX+"/app/v1/helps")
    Flowable<BaseResp<Help>> helps();

    /**
     * helpId is a String here, unlike the int ids elsewhere, and Retrofit URL-encodes it into the
     * path.
     */
    @GET( PREFIX+"/app/v1/help/{helpId}")
    Flowable<BaseResp<HelpDetails>> helpsDetails(@Path("helpId") String helpId);

    @POST( PREFIX+"/app/v1/help/{helpId}/feedback")
    Flowable<BaseResp> helpsFeedback(@Path("helpId")String helpId,@Body HelpFeedback helpFeedback);

    /**
     * /app/v1/account/tags 获取标签
     * */
    @GET( PREFIX+"/app/v1/account/tags")
    Flowable<BaseResp<List<NewAccountTag>>> accountTags();

    @GET( PREFIX+"/app/v1/system/confirmation")
    Flowable<BaseResp<String>>systemConfirmation();
}
