package com.veldavio.lanlinghui.ext

/**
 * The last object-store credentials fetched; uploads fall back on them when a fresh fetch fails.
 */
object UploadInstance {
    var upload: Upload? = null
}
