package com.veldavio.lanlinghui.ext

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.ui.ToastUtil
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Object-store uploads with the STS credentials of CommonService.ossSts: each file is PUT to
 * endpoint/bucket/key, signed with the temporary key (the store's header signature), and is then
 * served from that URL.
 */
private val client = OkHttpClient()

/** Uploads on the calling thread (not the main one); throws when a file can't be stored. */
fun uploadMultipleFile(context: Context, upload: Upload?, files: List<File>): List<UploadResult> =
    files.map { UploadResult(put(upload, it)) }

/** Uploads in the background; success gets the URL, fail the reason (a toast without it), both on the main thread. */
@JvmOverloads
fun uploadSingleFile(context: Context, upload: Upload?, file: File, success: (String) -> Unit, fail: ((String) -> Unit)? = null) {
    val main = Handler(Looper.getMainLooper())
    Thread {
        try {
            val url = put(upload, file)
            main.post { success(url) }
        } catch (e: IOException) {
            val message = e.message ?: e.toString()
            main.post { if (fail != null) fail(message) else ToastUtil.showToast(message) }
        }
    }.start()
}

private fun put(upload: Upload?, file: File): String {
    if (upload == null) throw IOException("No upload credentials")
    val key = "app/${UUID.randomUUID()}.${file.extension}"
    val url = "${upload.endpoint.trimEnd('/')}/${upload.bucketName}/$key"
    val date = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US).apply { timeZone = TimeZone.getTimeZone("GMT") }.format(Date())
    val token = upload.securityToken ?: ""
    val mac = Mac.getInstance("HmacSHA1").apply { init(SecretKeySpec(upload.accessKeySecret.toByteArray(), "HmacSHA1")) }
    val toSign = "PUT\n\napplication/octet-stream\n$date\nx-oss-security-token:$token\n/${upload.bucketName}/$key"
    val request = Request.Builder().url(url)
        .header("Date", date)
        .header("x-oss-security-token", token)
        .header("Authorization", "OSS ${upload.accessKeyId}:${Base64.getEncoder().encodeToString(mac.doFinal(toSign.toByteArray()))}")
        .put(RequestBody.create(MediaType.parse("application/octet-stream"), file))
        .build()
    client.newCall(request).execute().use { if (!it.isSuccessful) throw IOException("Upload failed: HTTP ${it.code()}") }
    return url
}
