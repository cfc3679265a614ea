/*
 * Retrofit calls for sign-in and account setup: a phone code, login, logout, the homepage, the
 * push device token, region, third-party binding, the Alipay auth string, start-page data and
 * youth mode. Each returns a Flowable that sends only when subscribed. youthOpen and youthClose
 * use a raw BaseResp, so their payload has no type.
 */
package com.veldavio.lanlinghui.net.service;

import com.veldavio.lanlinghui.entry.DeviceToken;
import com.veldavio.lanlinghui.entry.login.StartData;
import com.veldavio.lanlinghui.entry.login.request.LoginRequest;
import com.veldavio.lanlinghui.entry.login.request.LoginThirdRequest;
import com.veldavio.lanlinghui.entry.login.request.RegionRequest;
import com.veldavio.lanlinghui.entry.login.request.YouthPasswordRequest;
import com.veldavio.lanlinghui.net.BaseResp;
import com.ui.setting.Homepage;
import com.ui.setting.LoginBean;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/**
 * 登录
 */
public interface LoginService {
    /**
     * Each path is PREFIX plus a fixed route, so one change here reaches every call.
     */
    String PREFIX = "";

    /**
     * 发送登录验证码
     */
    @GET(PREFIX + "/app/v1/login/validatecode")
    Flowable<BaseResp<Object>> validatecode(@Query("phoneNumber") String phoneNumber);

    /**
     * Posts a LoginRequest body and yields a LoginBean payload.
     */
    @POST(PREFIX + "/app/v1/login")
    Flowable<BaseResp<LoginBean>> login(@Body LoginRequest request);

    /**
     * Logout sends no body and reads no typed payload.
     */
    @POST(PREFIX + "/app/v1/logout")
    Flowable<BaseResp<Object>> logout();

    /**
     * Fetches the account's Homepage with no parameters.
     */
    @GET(PREFIX + "/app/v1/account/homepage")
    Flowable<BaseResp<Homepage>> homepage();

    /**
     * Posts the DeviceToken object as the body.
     */
    @POST(PREFIX + "/app/v1/account/device/token")
    Flowable<BaseResp<Object>> deviceToken(@Body DeviceToken deviceToken);

    /**
     * A PUT with a RegionRequest body; nothing typed comes back.
     */
    @PUT(PREFIX + "/app/v1/account/region")
    Flowable<BaseResp<Object>> region(@Body RegionRequest request);

    /**
     * 绑定第三方账号
     */
    @POST(PREFIX + "/app/v1/account/third/bind")
    Flowable<BaseResp<Object>> thirdBind(@Body LoginThirdRequest request);

    /**
     * 支付宝授权签名
     */
    @GET(PREFIX + "/app/v1/account/third/ali/auth")
    Flowable<BaseResp<String>> getAliAuthInfo();

    /**
     * Start-page data: youth mode state and today's usage
     */
    @GET(PREFIX + "/app/v1/common/start")
    Flowable<BaseResp<StartData>> start();

    /**
     * Turns youth mode on with a new password
     */
    @POST(PREFIX + "/app/v1/account/youth/open")
    Flowable<BaseResp> youthOpen(@Body YouthPasswordRequest request);

    /**
     * Turns youth mode off with its password
     */
    @POST(PREFIX + "/app/v1/account/youth/close")
    Flowable<BaseResp> youthClose(@Body YouthPasswordRequest request);
}
