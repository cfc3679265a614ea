package com.veldavio.lanlinghui.net.service.impl

import com.trello.rxlifecycle2.LifecycleProvider
import com.ui.BaseThrowable
import com.veldavio.lanlinghui.base.net.RetrofitManager
import com.veldavio.lanlinghui.base.net.RxSchedulers
import com.veldavio.lanlinghui.entry.login.RealNameReadCardInfo
import io.reactivex.Flowable
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File

/**
 * Client of the ID-card service (CommonService's @Url calls): reads the text of an ID-card photo,
 * and checks that a name and ID number belong together. The system property
 * lanlinghui.idServiceUrl sets where the service is; by default under the app's API host.
 */
object DataPayControl {
    private val base = System.getProperty("lanlinghui.idServiceUrl", RetrofitManager.BASE_URL.trimEnd('/') + "/idcard/")

    interface RealNameListener {
        fun onRealNameSuccess()

        fun onRealNameError(throwable: Throwable)
    }

    interface RealNameAuthenticationListener {
        fun onAuthenticationSuccess(dataBean: RealNameReadCardInfo.DataBean)

        fun onAuthenticationError(throwable: Throwable)
    }

    /** Uploads the photo, then reads the card's fields from it. */
    @JvmStatic
    fun realNameAuthentication(activity: LifecycleProvider<*>, path: String, listener: RealNameAuthenticationListener) {
        val file = File(path)
        val photo = MultipartBody.Part.createFormData("file", file.name, RequestBody.create(MediaType.parse("image/*"), file))
        val service = RetrofitManager.getRetrofitManager().commonService
        service.realNameUpload(base + "upload", photo)
            .flatMap {
                if (!it.success || it.data == null) Flowable.error(BaseThrowable(it.code, it.msg))
                else service.realNameReadCardInfo(base + "ocr", mapOf("image" to it.data))
            }
            .compose(RxSchedulers.executeFlow(activity))
            .subscribe({
                if (it.code == "00" && it.data != null) listener.onAuthenticationSuccess(it.data)
                else listener.onAuthenticationError(BaseThrowable(it.code, it.message))
            }, { listener.onAuthenticationError(it) })
    }

    /** Passes when the service finds the name and the ID number to match. */
    @JvmStatic
    fun realName(activity: LifecycleProvider<*>, name: String?, idcard: String?, listener: RealNameListener) {
        RetrofitManager.getRetrofitManager().commonService
            .realNameReal(base + "verify", mapOf("name" to (name ?: ""), "idcard" to (idcard ?: "")))
            .compose(RxSchedulers.executeFlow(activity))
            .subscribe({
                if (it.code == "00" && it.data?.result == "PASS") listener.onRealNameSuccess()
                else listener.onRealNameError(BaseThrowable(it.code, it.message))
            }, { listener.onRealNameError(it) })
    }
}
