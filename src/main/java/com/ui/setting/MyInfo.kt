package com.ui.setting

/**
 * The logged-in account's personal information (GET my/info).
 */
data class MyInfo(
    var accountId: Int = 0,
    var uid: Long = 0,
    var nickname: String? = null,
    var avatar: String? = null,
    var signature: String? = null,
    var gender: String? = null,
    var region: String? = null,
    var province: String? = null,
    var city: String? = null,
    var district: String? = null,
    var majorName: String? = null,
    var majorTagId: Int = 0,
    var certificateStatus: Boolean = false,
    var creditScore: Int = 0
)
