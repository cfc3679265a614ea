package com.ui.setting

/**
 * The logged-in account's home page (GET homepage): profile, counters, wallet, states and limits.
 */
data class Homepage(
    var accountId: Int = 0,
    var uid: Long = 0,
    var nickname: String? = null,
    var avatar: String? = null,
    var signature: String? = null,
    var gender: String? = null,
    var fansNum: Int = 0,
    var followNum: Int = 0,
    var favourNum: Int = 0,
    var levelName: String? = null,
    var levelIcon: String? = null,
    var majorCategoryName: String? = null,
    var majorTagId: Int = 0,
    var province: String? = null,
    var city: String? = null,
    var district: String? = null,
    var composerState: String? = null,
    var coinNum: Int = 0,
    var balance: Int = 0,
    var youthMode: Boolean = false,
    var certificateLevel: String? = null,
    var certificateStatus: Boolean = false,
    var chatStatus: Boolean = false,
    var accountType: String? = null,
    var enterpriseCertificationStatus: String? = null,
    var enterpriseTitleIcon: String? = null,
    var enterpriseTitleName: String? = null,
    var creditScore: Int = 0,
    var limitComposerApplyCreditScore: Int = 0,
    var limitCreateGroupCreditScore: Int = 0,
    var accountTitleIcons: List<AccountTitleIconsBean>? = null,
    var freezeStatus: String? = null,
    var haveNewVersion: Boolean = false
)
