package com.veldavio.lanlinghui.entry.login.request

/**
 * 上报定位地区
 */
data class RegionRequest(
    val province: String?,
    val city: String?,
    val district: String?
)
