package com.ui.setting

/**
 * Answer of the login call.
 */
data class LoginBean(
    var accountId: Int = 0,
    var accessToken: String? = null,
    var imId: String? = null,
    var sig: String? = null,
    var demandSig: String? = null,
    var phoneNumber: String? = null,
    @get:JvmName("isNewUser")
    var newUser: Boolean = false,
    var firstLogin: Boolean = true,
    var youthMode: Boolean = false
)
