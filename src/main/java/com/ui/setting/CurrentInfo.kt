/*
 * Holds the signed-in account's profile, counters, tokens, certification, credit and freeze state
 * as one mutable record. Each status field is a plain string or flag with a default, so an unset
 * record starts as a first login with no composer entry, enterprise certification waiting for
 * check, and an unfrozen account.
 */
package com.ui.setting

/**
 * Every parameter has a default, so on the JVM Kotlin also emits a no-argument constructor, and
 * the data class's equals, hashCode, toString and copy cover every property. The var fields can be
 * changed in place, and copy() only makes a shallow copy, so a copy shares the same
 * accountTitleIcons list.
 */
data class CurrentInfo(
    var accountId: Int = 0,
    var nickname: String = "",
    var fansNum: Int = 0,
    var avatar: String = "",
    var followNum: Int = 0,
    var favourNum: Int = 0,
    var levelName: String? = null,
    var levelIcon: String? = null,
    var signature: String? = null,
    var gender: String? = null,
    var region: String? = null,
    var district: String? = null,
    var city: String? = null,
    var province: String? = null,
    var majorCategoryName: String? = null,
    var majorTagId: Int = 0,
    var composerState: String? = "NOT_OPEN", // 作者状态，NOT_OPEN：没有作者入口，NO_APPLY：没有申请，WAIT_CHECK，REJECTED，APPROVED：已经是作者
    var coinNum: Int = 0,
    var newUser: Boolean = false,// 是否为新用户
    var firstLogin: Boolean = true, // 首次登录
    var accessToken: String? = null,
    var phoneNumber: String? = null,
    var imId: String? = null,
    var sig: String? = null,
    var youthMode: Boolean = false,
    var balance: Int = 0,
    var certificateLevel: String = "NONE",//认证级别NONE无认证 SEVERAL个人认证 BUSINESS企业认证
    var certificateStatus: Boolean = false,//认证状态
    var chatStatus: Boolean = false,//聊天权限
    var accountType: String? = "COMMON",
    var demandSig: String? = null, // 需求 免费读
    var enterpriseCertificationStatus: String = "WAIT_CHECK", // 企业认证状态，NO_CERTIFICATE：无认证，WAIT_CHECK：待审核，APPROVED：已认证，REJECTED：审核不过，OVER_TERM：到期
    var enterpriseTitleIcon: String? = null, // 企业头衔图标
    var enterpriseTitleName: String? = null, // 企业头衔名
    var creditScore: Int = 0, // 信用分
    var limitComposerApplyCreditScore: Int = 0, // 信用分不低于该值方可申请,作者申请
    var limitCreateGroupCreditScore: Int = 0, // 信用分不低于该值方可申请，创建群
    var accountTitleIcons: List<AccountTitleIconsBean>? = null, // 用户头衔列表
    var freezeStatus: String = "UNFREEZE", // 冻结状态，UNFREEZE：没冻结，FREEZE_ONCE：冻结一次，FREEZE_TWICE：冻结两次
    var firstLiveStatus: Boolean = true, // 是否首次查看直播封面
    var uid: Long = 0, // 开播Id
    var haveNewVersion: Boolean = false, // 是否有新版本
    var countDownDuration: Int = 0
)
