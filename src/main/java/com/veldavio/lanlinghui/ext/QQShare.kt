package com.veldavio.lanlinghui.ext

import android.app.Activity
import android.os.Bundle
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent

private const val QQ_APP_ID = "YOUR_QQ_APP_ID"

/**
 * Shares a link with a title, summary and image to QQ, or to QZone when qzone is true; QQ answers
 * through the listener.
 */
fun Activity.shareQQDefault(title: String, targetUrl: String, summary: String?, imageUrl: String?, appName: String,
                            qzone: Boolean, listener: IUiListener) {
    val params = Bundle()
    params.putInt("req_type", 1)
    params.putString("title", title)
    params.putString("targetUrl", targetUrl)
    params.putString("summary", summary)
    params.putString("appName", appName)
    val tencent = Tencent.createInstance(QQ_APP_ID, this)
    if (qzone) {
        params.putStringArrayList("imageUrl", arrayListOf(imageUrl ?: ""))
        tencent.shareToQzone(this, params, listener)
    } else {
        params.putString("imageUrl", imageUrl)
        tencent.shareToQQ(this, params, listener)
    }
}
