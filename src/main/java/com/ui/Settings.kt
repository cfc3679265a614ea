package com.ui

import android.content.Context
import android.content.SharedPreferences

/**
 * App settings kept in SharedPreferences: the chosen language (see LanguageHelper) and the push
 * device token.
 */
object Settings {

    private val prefs: SharedPreferences
        get() = BaseApplication.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE)

    var language_status: Int
        get() = prefs.getInt("language_status", LanguageHelper.FOLLOW_SYSTEM)
        set(value) = prefs.edit().putInt("language_status", value).apply()

    var device_token: String?
        get() = prefs.getString("device_token", null)
        set(value) = prefs.edit().putString("device_token", value).apply()
}
