/*
 * Typed properties over one private preference file, data_settings. Each getter reads its key with
 * a default of 0, false or null. Each setter opens its own editor and calls apply, so the new
 * value is visible at once in memory and is written to disk in the background. The last video is
 * kept as a JSON string and turned back into VideoInfo only when asked. clearAccount removes six
 * keys in one edit and leaves night_mode as it was.
 */
package com.veldavio.lanlinghui.db

import android.content.Context
import android.content.SharedPreferences
import com.ui.BaseApplication
import com.google.gson.Gson
import com.veldavio.lanlinghui.entry.home.VideoInfo

/**
 * Local data kept in SharedPreferences: unread counts per kind, the last video shown, whether the
 * personal-information agreement was shown, and night mode for reading. clearAccount drops what
 * belongs to the signed-in account.
 */
object DataSettings {

    /**
     * Fetched again on every access instead of being held in a field. Android hands back the same
     * instance for a given name within a process.
     */
    private val prefs: SharedPreferences
        get() = BaseApplication.getApplication().getSharedPreferences("data_settings", Context.MODE_PRIVATE)

    var unreadChat: Int
        get() = prefs.getInt("unread_chat", 0)
        set(value) = prefs.edit().putInt("unread_chat", value).apply()

    var unreadGroup: Int
        get() = prefs.getInt("unread_group", 0)
        set(value) = prefs.edit().putInt("unread_group", value).apply()

    var unreadInteractive: Int
        get() = prefs.getInt("unread_interactive", 0)
        set(value) = prefs.edit().putInt("unread_interactive", value).apply()

    var unreadNotify: Int
        get() = prefs.getInt("unread_notify", 0)
        set(value) = prefs.edit().putInt("unread_notify", value).apply()

    var personal_agreement_show: Boolean
        get() = prefs.getBoolean("personal_agreement_show", false)
        set(value) = prefs.edit().putBoolean("personal_agreement_show", value).apply()

    var night_mode: Boolean
        get() = prefs.getBoolean("night_mode", false)
        set(value) = prefs.edit().putBoolean("night_mode", value).apply()

    var last_video_info: String?
        get() = prefs.getString("last_video_info", null)
        set(value) = prefs.edit().putString("last_video_info", value).apply()

    /**
     * Builds a new Gson and parses on every call. Returns null when nothing was saved or
     * clearAccount has removed the key.
     */
    fun loadLastVideoInfo(): VideoInfo? = last_video_info?.let { Gson().fromJson(it, VideoInfo::class.java) }

    fun clearAccount() {
        prefs.edit()
            .remove("unread_chat")
            .remove("unread_group")
            .remove("unread_interactive")
            .remove("unread_notify")
            .remove("personal_agreement_show")
            .remove("last_video_info")
            .apply()
    }
}
