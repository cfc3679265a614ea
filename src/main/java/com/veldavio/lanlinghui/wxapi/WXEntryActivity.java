/*
 * Activity that receives WeChat callbacks, lets the SDK dispatch them to onResp and then finishes.
 * A login response is turned into user info by two HTTP calls on an I/O thread. Every login or
 * share outcome leaves through EventBus events, not an activity result.
 */
package com.veldavio.lanlinghui.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.veldavio.lanlinghui.entry.Either;
import com.veldavio.lanlinghui.event.WxLoginEvent;
import com.veldavio.lanlinghui.event.WxShareEvent;
import com.veldavio.lanlinghui.ext.WxInfo;
import com.veldavio.lanlinghui.ext.WxLoginExtKt;
import com.veldavio.lanlinghui.ext.WxResult;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 微信登录、分享回调；登录时用code换取用户信息
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Base of the WeChat open-platform endpoints; the login flow appends the token and user-info
     * paths to it.
     */
    private static final String WX_API = "https://api.weixin.qq.com/sns/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        // The SDK passes this intent's response to onResp, and the activity then finishes. Login
        // work that outlives it runs on an I/O thread and uses only the captured response.
        WXAPIFactory.createWXAPI(this, WxLoginExtKt.WX_APP_ID).handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            SendAuth.Resp auth = (SendAuth.Resp) resp;
            // A failed or cancelled authorisation posts a failure carrying errStr and skips the
            // network calls.
            if (auth.errCode != BaseResp.ErrCode.ERR_OK) {
                EventBus.getDefault().post(new WxLoginEvent(new Either.Right<>(new Exception(auth.errStr))));
                return;
            }
            // The first call trades the one-time code for access_token and openid, and the second
            // fetches user info with them. A missing field, network error or parse error reaches
            // the error consumer as a failure event. On success the info is posted together with
            // the request's state.
            Flowable.fromCallable(() -> {
                JsonObject token = get(WX_API + "oauth2/access_token?appid=" + WxLoginExtKt.WX_APP_ID + "&secret="
                        + WxLoginExtKt.WX_APP_SECRET + "&code=" + auth.code + "&grant_type=authorization_code", JsonObject.class);
                return get(WX_API + "userinfo?access_token=" + token.get("access_token").getAsString()
                        + "&openid=" + token.get("openid").getAsString(), WxInfo.class);
            }).subscribeOn(Schedulers.io()).subscribe(
                    info -> EventBus.getDefault().post(new WxLoginEvent(new Either.Left<>(new WxResult(auth.state, info)))),
                    e -> EventBus.getDefault().post(new WxLoginEvent(new Either.Right<>(e))));
        } else if (resp instanceof SendMessageToWX.Resp) {
            EventBus.getDefault().post(new WxShareEvent(resp));
        }
    }

    /**
     * Blocking GET that parses the whole body into type with Gson. It builds a new OkHttpClient
     * per call, and try-with-resources closes the response even when parsing throws.
     */
    private static <T> T get(String url, Class<T> type) throws Exception {
        try (okhttp3.Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return new Gson().fromJson(response.body().string(), type);
        }
    }
}
