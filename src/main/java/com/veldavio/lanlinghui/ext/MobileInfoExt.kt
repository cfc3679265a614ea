/*
 * Builds device identifiers from Android system values. getDeviceId joins the Android ID and a
 * UUID derived from hardware fields, SHA-1 hashes the result with getHashByString and renders the
 * digest with bytesToHex. getDeviceUUID folds Build field lengths and the serial from getSERIAL
 * into that UUID. The IMEI, Android ID and serial readers swallow exceptions and return their
 * initial empty string instead of throwing.
 */
package com.veldavio.lanlinghui.ext

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale
import java.util.UUID
import kotlin.experimental.and

/**
 * 获取唯一识别码（android ID、设备uuid拼接后 sha1，失败时返回随机uuid）
 */
fun Context.getDeviceId(): String {
    val sb = StringBuilder()
    val androidId = this.getAndroidId()
    val device = getDeviceUUID()?.replace("-", "")
    if (!androidId.isNullOrEmpty()) {
        sb.append(androidId).append("|")
    }
    if (!device.isNullOrEmpty()) {
        sb.append(device)
    }
    // If hashing throws or yields nothing, a fresh random UUID is returned, so the result then
    // differs on each call.
    if (sb.isNotEmpty()) {
        try {
            val sha1: String = sb.toString().getHashByString().bytesToHex()
            if (sha1.isNotEmpty()) {
                return sha1
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    return UUID.randomUUID().toString().replace("-", "")
}

/**
 * 获取imei码
 */
@SuppressLint("MissingPermission")
fun Context.getImei(): String? {
    var imei: String? = ""
    // Below Android O the lookup is skipped and an empty string is returned; a permission failure
    // ends the same way.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        try {
            val mTm: TelephonyManager =
                this.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            imei = mTm.imei
        } catch (e: java.lang.Exception) {
        }
    }
    return imei
}

/**
 * 获取androidid
 */
fun Context.getAndroidId(): String? {
    var androidId: String? = ""
    try {
        androidId = Settings.Secure.getString(
            this.contentResolver,
            Settings.Secure.ANDROID_ID
        )
    } catch (e: java.lang.Exception) {
    }
    return androidId
}

/**
 * 获取系统序列号
 */
@SuppressLint("MissingPermission")
fun getSERIAL(): String? {
    var serial: String? = ""
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        try {
            serial = Build.getSerial()
        } catch (e: java.lang.Exception) {
        }
    }
    return serial
}

/**
 * 获取设备相关特征信息组成的uuid
 */
fun getDeviceUUID(): String? {
    // Each Build field adds one digit, its length modulo 10. For example, a 7-character MODEL adds
    // 7 and a 12-character BRAND adds 2.
    val dev = "765151629" + Build.BOARD.length % 10 + Build.BRAND.length % 10 +
            Build.DEVICE.length % 10 + Build.HARDWARE.length % 10 + Build.ID.length % 10 +
            Build.MODEL.length % 10 + Build.PRODUCT.length % 10
    val devIdShort = dev.hashCode().toLong()
    // The string's hashCode forms the high 64 bits and the serial's hashCode the low bits, with 0
    // used when the serial is null.
    return UUID(devIdShort, (getSERIAL()?.hashCode() ?: 0).toLong()).toString()
}

@Throws(NoSuchAlgorithmException::class)
fun String.getHashByString(): ByteArray {
    val digest: MessageDigest = MessageDigest.getInstance("SHA1")
    digest.reset()
    digest.update(this.toByteArray(Charset.forName("UTF-8")))
    return digest.digest()
}

fun ByteArray.bytesToHex(): String {
    val sb = StringBuilder()
    for (aData in this) {
        // Masking with 0xFF turns a signed byte such as -1 into 255, so it prints as ff. A single
        // digit gets a leading zero so that each byte takes two characters.
        val stmp = Integer.toHexString(aData.toInt() and 0xFF)
        if (stmp.length == 1) {
            sb.append("0")
        }
        sb.append(stmp)
    }
    return sb.toString().toUpperCase(Locale.CHINA)
}
