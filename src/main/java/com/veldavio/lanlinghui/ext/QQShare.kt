/*
 * Shares a link to QQ friends or Qzone. The arguments go into a Bundle under fixed keys, and a
 * Tencent instance is made for each call. isQzone picks which share method receives the Bundle and
 * the listener.
 */
package com.veldavio.lanlinghui.ext

import android.app.Activity
import android.os.Bundle
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent

const val QQ_APP_ID = "YOUR_QQ_APP_ID"

/**
 * 分享到QQ好友或QQ空间（isQzone）
 */
fun Activity.shareQQDefault(title: String?, targetUrl: String, summary: String?, imageUrl: String?, appName: String?, isQzone: Boolean, listener: IUiListener) {
    val params = Bundle().apply {
        putString("title", title)
        putString("targetUrl", targetUrl)
        putString("summary", summary)
        putString("imageUrl", imageUrl)
        putString("appName", appName)
    }
    val tencent = Tencent.createInstance(QQ_APP_ID, this)
    if (isQzone) tencent.shareToQzone(this, params, listener) else tencent.shareToQQ(this, params, listener)
}
