package com.ui.setting

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object GsonUtil {

    private val gson = Gson()

    @JvmStatic
    fun gToJson(any: Any?): String = gson.toJson(any)

    /** Parses a rich text given as a JSON array of paragraphs. */
    @JvmStatic
    fun jsonWebText(json: String?): List<WebText> =
        gson.fromJson(json, object : TypeToken<List<WebText>>() {}.type) ?: emptyList()
}
