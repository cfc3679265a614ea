/*
 * Activity that hands each WeChat pay callback to the SDK and then finishes. onResp posts every
 * response as a WxPayEvent, whatever its type or result.
 */
package com.veldavio.lanlinghui.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.veldavio.lanlinghui.event.WxPayEvent;
import com.veldavio.lanlinghui.ext.WxLoginExtKt;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付回调
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Covers the case where the existing instance receives a new callback instead of being
        // created again.
        handle(intent);
    }

    private void handle(Intent intent) {
        WXAPIFactory.createWXAPI(this, WxLoginExtKt.WX_APP_ID).handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        EventBus.getDefault().post(new WxPayEvent(resp));
    }
}
