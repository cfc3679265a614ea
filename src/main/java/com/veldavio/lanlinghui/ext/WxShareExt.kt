/*
 * Shares a web page to WeChat: the URL, title and description go into a media message, an optional
 * bitmap becomes its thumbnail, and nothing is sent when WeChat is missing.
 */
package com.veldavio.lanlinghui.ext

import android.content.Context
import android.graphics.Bitmap
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject

/**
 * 分享网页到微信；scene 0 好友，1 朋友圈；结果由WXEntryActivity以WxShareEvent发出
 */
fun Context.shareWxWebpage(url: String, title: String?, description: String?, bitmap: Bitmap?, scene: Int) {
    val api = wxApi(this) ?: return
    val message = WXMediaMessage(WXWebpageObject(url))
    message.title = title
    message.description = description
    if (bitmap != null) {
        // Scaled to 120 by 120 regardless of the source's aspect ratio.
        message.setThumbImage(Bitmap.createScaledBitmap(bitmap, 120, 120, true))
    }
    api.sendReq(SendMessageToWX.Req().apply {
        transaction = "webpage" + System.currentTimeMillis()
        this.message = message
        // Any scene other than 0, such as 2, goes to the timeline.
        this.scene = if (scene == 0) SendMessageToWX.Req.WXSceneSession else SendMessageToWX.Req.WXSceneTimeline
    })
}
