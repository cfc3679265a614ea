/*
 * Builds the WeChat API behind login, pay and share. wxApi shows a toast and returns null when
 * WeChat is missing; otherwise it registers the app id before returning. loginWx requests the
 * user-info scope and carries the caller's state, so no request goes out without WeChat.
 */
package com.veldavio.lanlinghui.ext

import android.content.Context
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.ui.ToastUtil
import com.veldavio.lanlinghui.R

const val WX_APP_ID = "YOUR_WX_APP_ID"
const val WX_APP_SECRET = "YOUR_WX_APP_SECRET"

/**
 * 微信API；未安装微信时提示并返回null
 */
fun wxApi(context: Context, appId: String = WX_APP_ID): IWXAPI? {
    val api = WXAPIFactory.createWXAPI(context, appId, true)
    if (!api.isWXAppInstalled) {
        ToastUtil.showToast(context.getString(R.string.wechat_is_not_installed))
        return null
    }
    api.registerApp(appId)
    return api
}

/**
 * 微信登录；结果由WXEntryActivity以WxLoginEvent发出
 */
fun Context.loginWx(state: String) {
    wxApi(this)?.sendReq(SendAuth.Req().apply {
        scope = "snsapi_userinfo"
        this.state = state
    })
}
