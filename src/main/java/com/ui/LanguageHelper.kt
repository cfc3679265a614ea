package com.ui

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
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
        // Following the system applies the system's own language, as the other choices apply theirs.
        val locale = getLocale(language) ?: Resources.getSystem().configuration.locales[0]
        Locale.setDefault(locale)
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        // Texts that the app reads through the application (MyApp.getInstance().getString) follow too.
        val app = context.applicationContext ?: context
        @Suppress("DEPRECATION")
        app.resources.updateConfiguration(Configuration(app.resources.configuration).apply { setLocale(locale) }, app.resources.displayMetrics)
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
