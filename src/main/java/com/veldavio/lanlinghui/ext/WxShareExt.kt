package com.veldavio.lanlinghui.ext

import android.app.Activity
import android.graphics.Bitmap
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory

private const val WX_APP_ID = "YOUR_WX_APP_ID"

/**
 * Shares a web page to a WeChat chat (scene 0) or to Moments (scene 1). WeChat answers through
 * WxShareEvent; without WeChat installed the request is not sent.
 */
fun Activity.shareWxWebpage(url: String, title: String, description: String?, bitmap: Bitmap, scene: Int) {
    val message = WXMediaMessage(WXWebpageObject().apply { webpageUrl = url })
    message.title = title
    message.description = description
    message.setThumbImage(bitmap)
    val req = SendMessageToWX.Req()
    req.transaction = "webpage" + System.currentTimeMillis()
    req.message = message
    req.scene = if (scene == 1) SendMessageToWX.Req.WXSceneTimeline else SendMessageToWX.Req.WXSceneSession
    WXAPIFactory.createWXAPI(this, WX_APP_ID, true).sendReq(req)
}
