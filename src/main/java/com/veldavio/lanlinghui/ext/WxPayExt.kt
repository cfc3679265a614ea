/*
 * Copies each Wxbody field into a PayReq and sends it through an API built with body.appId; when
 * WeChat is missing, nothing is sent.
 */
package com.veldavio.lanlinghui.ext

import android.content.Context
import com.tencent.mm.opensdk.modelpay.PayReq

/**
 * 微信支付；结果由WXPayEntryActivity以WxPayEvent发出
 */
fun Context.payWx(body: Wxbody) {
    wxApi(this, body.appId)?.sendReq(PayReq().apply {
        appId = body.appId
        partnerId = body.partnerId
        prepayId = body.prepayId
        packageValue = body.packageValue
        nonceStr = body.nonceStr
        timeStamp = body.timestamp
        sign = body.sign
    })
}
