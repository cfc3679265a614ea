package com.ui

import android.content.Context
import android.content.res.Configuration
import com.luck.picture.lib.language.LanguageConfig
import java.util.Locale

/**
 * Applies the language chosen in Settings.language_status to a context.
 */
object LanguageHelper {

    const val FOLLOW_SYSTEM = 0
    const val SIMPLIFIED_CHINESE = 1
    const val ENGLISH = 2

    fun switchLanguage(context: Context, language: Int, save: Boolean): Context {
        if (save && language != Settings.language_status) {
            Settings.language_status = language
        }
        val locale = getLocale(language) ?: return context
        Locale.setDefault(locale)
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        return context.createConfigurationContext(configuration)
    }

    fun getPictureLanguage(): Int {
        val language = (getLocale(Settings.language_status) ?: Locale.getDefault()).language
        return if (language == Locale.CHINESE.language) LanguageConfig.CHINESE else LanguageConfig.ENGLISH
    }

    private fun getLocale(language: Int): Locale? = when (language) {
        SIMPLIFIED_CHINESE -> Locale.SIMPLIFIED_CHINESE
        ENGLISH -> Locale.ENGLISH
        else -> null
    }
}
