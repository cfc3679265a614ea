/*
 * Retrofit declarations for account and app-wide calls: account deletion and its recall,
 * certificate listing, upload and deletion, app version checks, protocol text, OSS upload
 * credentials and real-name verification. Deleting a certificate and applying for account deletion
 * each take a RequestBody the caller builds, while fetching their verification codes are separate
 * GET calls. The real-name group takes a full URL on every call and parses the reply straight into
 * its own bean rather than a BaseResp, so those requests can go to a different host. ossSts and
 * ossSts2 hit the same endpoint: the first returns a Flowable, the second a Call that can be
 * executed synchronously or enqueued.
 */
package com.veldavio.lanlinghui.net.service;

import com.veldavio.lanlinghui.entry.AppVersionBean;
import com.veldavio.lanlinghui.entry.login.Protocol;
import com.veldavio.lanlinghui.entry.login.RealNamePersonal;
import com.veldavio.lanlinghui.entry.login.RealNameReadCardInfo;
import com.veldavio.lanlinghui.entry.login.RealNameReal;
import com.veldavio.lanlinghui.entry.login.RealNameUploadBean;
import com.veldavio.lanlinghui.entry.my.Certification;
import com.veldavio.lanlinghui.entry.my.request.CertificationRequest;
import com.veldavio.lanlinghui.ext.Upload;
import com.veldavio.lanlinghui.net.BaseResp;

import io.reactivex.Flowable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface CommonService {

    /**
     * 检查是否申请注销
     */
    @GET("app/v1/account/delete/check")
    Flowable<BaseResp<Boolean>> checkIsLogoff();


    /**
     * 获取用户证书列表
     */
    @GET("/app/v1/account/certification")
    Flowable<BaseResp<Certification>> certification();


    /**
     * 证书上传
     */
    @POST("/app/v1/account/certification")
    Flowable<BaseResp> certification(
        @Body CertificationRequest certificationRequest
    );


    /**
     * 获取删除证书验证码
     */
    @GET("app/v1/my/delete/certificate/validatecode")
    Flowable<BaseResp> getCertificateCode();

    /**
     * 删除证书
     */
    @HTTP(method = "DELETE", path = "app/v1/my/delete/certificate/{certificateId}", hasBody = true)
    Flowable<BaseResp> delCertificate(
        @Path("certificateId") int certificateId,
        @Body RequestBody body
    );


    /**
     * 获取注销账号验证码
     */
    @GET("app/v1/account/delete/validatecode")
    Flowable<BaseResp> getLogoffCode();

    /**
     * 申请注销
     */
    @POST("app/v1/account/delete/apply")
    Flowable<BaseResp> deleteAccount(
        @Body RequestBody body
    );

    /**
     * 撤回注销
     */
    @POST("app/v1/account/delete/recall")
    Flowable<BaseResp> revokeLogoff();


    /**
     *  App版本
     */
    @GET("/app/v1/common/version")
    Flowable<BaseResp<AppVersionBean>> appVersion(
        @Query("osType") String osType,
        @Query("versionCode") String version
    );


    /**
     * 获取oss认证
     */
    @GET("/app/v1/account/upload/oss/sts")
    Flowable<BaseResp<Upload>> ossSts();

    /**
     * 获取oss认证
     */
    @GET("/app/v1/account/upload/oss/sts")
    Call<BaseResp<Upload>> ossSts2();

    // ---------------------- Start: 实名认证 -------------------------------------

    /**
     * 实名认证的上传身份证
     */
    @Multipart
    @POST
    Flowable<RealNameUploadBean> realNameUpload(
        @Url String url,
        @Part MultipartBody.Part photo
    );

    /**
     * 实名认证的读取身份证文字信息
     */
    @FormUrlEncoded
    @POST
    Flowable<RealNameReadCardInfo> realNameReadCardInfo(
        @Url String url,
        @FieldMap Map<String, String> map
    );

    /**
     * 实名认证的信息认证
     */
    @FormUrlEncoded
    @POST
    Flowable<RealNameReal> realNameReal(
        @Url String url,
        @FieldMap Map<String, String> map
    );

    /**
     * 实名认证引导界面获取个人信息
     */
    @FormUrlEncoded
    @POST
    Flowable<RealNamePersonal> realNamePersonal(
        @Url String url,
        @FieldMap Map<String, String> map
    );

    // ---------------------- End: 实名认证 -------------------------------------

    /**
     * 协议
     */
    @GET("/app/v1/common/protocol")
    Flowable<BaseResp<Protocol>> protocol(
        @Query("protocolType") String protocolType
    );
}
