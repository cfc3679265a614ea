/*
 * Every read parses the stored JSON again and every write saves the whole CurrentInfo, so no copy
 * is cached in memory. Login creates the record from LoginBean. Later calls merge Homepage and
 * MyInfo into it, or change single fields through update. update does nothing when no record is
 * stored. The getters turn a missing record into 0, false, null or "".
 */
package com.ui.setting

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.ui.BaseApplication

/**
 * The logged-in account (CurrentInfo) kept as JSON in SharedPreferences, so a login survives a
 * restart. Logged in means a stored access token.
 */
object CurrentInfoSetting {

    /**
     * The same string names both the preferences file and the key inside it.
     */
    private const val KEY = "current_info"
    private val gson = Gson()

    /**
     * Looked up on each access, so BaseApplication.onCreate must already have run.
     */
    private val prefs: SharedPreferences
        get() = BaseApplication.getApplication().getSharedPreferences(KEY, Context.MODE_PRIVATE)

    /**
     * Returns null when nothing has been saved since install or since clearAccount.
     */
    fun getCurrentInfo(): CurrentInfo? =
        prefs.getString(KEY, null)?.let { gson.fromJson(it, CurrentInfo::class.java) }

    private fun save(info: CurrentInfo) {
        prefs.edit().putString(KEY, gson.toJson(info)).apply()
    }

    /**
     * Read-modify-write: with no stored record the block never runs, so field setters called
     * before login are dropped.
     */
    private inline fun update(block: CurrentInfo.() -> Unit) {
        val info = getCurrentInfo() ?: return
        info.block()
        save(info)
    }

    /**
     * A stored but empty token counts as logged out.
     */
    fun isLogin(): Boolean = !getToken().isNullOrEmpty()

    fun getToken(): String? = getCurrentInfo()?.accessToken

    /**
     * Returns 0 when no account is stored.
     */
    fun currentId(): Int = getCurrentInfo()?.accountId ?: 0

    fun clearAccount() {
        // Removes the whole record at once, the token and all profile fields.
        prefs.edit().remove(KEY).apply()
    }

    fun saveCurrentInfoFromLogin(bean: LoginBean) {
        // Replaces the whole record; fields that LoginBean lacks, such as nickname, take the
        // values of a fresh CurrentInfo().
        save(
            CurrentInfo(
                accountId = bean.accountId, accessToken = bean.accessToken, imId = bean.imId,
                sig = bean.sig, demandSig = bean.demandSig, phoneNumber = bean.phoneNumber,
                newUser = bean.newUser, firstLogin = bean.firstLogin, youthMode = bean.youthMode
            )
        )
    }

    /** Copies what the home page and/or the personal information carry; either may be null. */
    fun saveCurrentInfoFromBean(homepage: Homepage?, myInfo: MyInfo?) {
        // Unlike update, a missing record is not skipped here: a new CurrentInfo is started and
        // saved.
        val info = getCurrentInfo() ?: CurrentInfo()
        homepage?.let {
            info.accountId = it.accountId
            info.uid = it.uid
            // With "?: info", a null from the server keeps the stored value; fields without it,
            // such as signature, are overwritten even with null.
            info.nickname = it.nickname ?: info.nickname
            info.avatar = it.avatar ?: info.avatar
            info.signature = it.signature
            info.gender = it.gender
            info.fansNum = it.fansNum
            info.followNum = it.followNum
            info.favourNum = it.favourNum
            info.levelName = it.levelName
            info.levelIcon = it.levelIcon
            info.majorCategoryName = it.majorCategoryName ?: info.majorCategoryName
            info.majorTagId = it.majorTagId
            info.province = it.province ?: info.province
            info.city = it.city ?: info.city
            info.district = it.district ?: info.district
            info.composerState = it.composerState ?: info.composerState
            info.coinNum = it.coinNum
            info.balance = it.balance
            info.youthMode = it.youthMode
            info.certificateLevel = it.certificateLevel ?: info.certificateLevel
            info.certificateStatus = it.certificateStatus
            info.chatStatus = it.chatStatus
            info.accountType = it.accountType ?: info.accountType
            info.enterpriseCertificationStatus = it.enterpriseCertificationStatus ?: info.enterpriseCertificationStatus
            info.enterpriseTitleIcon = it.enterpriseTitleIcon
            info.enterpriseTitleName = it.enterpriseTitleName
            info.creditScore = it.creditScore
            info.limitComposerApplyCreditScore = it.limitComposerApplyCreditScore
            info.limitCreateGroupCreditScore = it.limitCreateGroupCreditScore
            info.accountTitleIcons = it.accountTitleIcons
            info.freezeStatus = it.freezeStatus ?: info.freezeStatus
            info.haveNewVersion = it.haveNewVersion
        }
        myInfo?.let {
            // MyInfo's 0 ids count as absent, so they do not wipe the ids that Homepage set.
            if (it.accountId != 0) info.accountId = it.accountId
            if (it.uid != 0L) info.uid = it.uid
            info.nickname = it.nickname ?: info.nickname
            info.avatar = it.avatar ?: info.avatar
            info.signature = it.signature
            info.gender = it.gender
            info.region = it.region
            // Unlike the Homepage branch, these location fields are overwritten even when null.
            info.province = it.province
            info.city = it.city
            info.district = it.district
            // MyInfo's majorName fills the same field as Homepage's majorCategoryName.
            info.majorCategoryName = it.majorName
            info.majorTagId = it.majorTagId
            info.certificateStatus = it.certificateStatus
            info.creditScore = it.creditScore
        }
        save(info)
    }

    /** Empty arguments keep the stored value. */
    fun saveCurrentInfoFromPart(nickname: String?, signature: String?, avatar: String?) = update {
        // isNullOrEmpty means both null and "" keep the stored text.
        if (!nickname.isNullOrEmpty()) this.nickname = nickname
        if (!signature.isNullOrEmpty()) this.signature = signature
        if (!avatar.isNullOrEmpty()) this.avatar = avatar
    }

    fun saveFollowNum(add: Boolean, num: Int) = update {
        // Removal is clamped: followNum 1 minus 3 gives 0, not -2.
        followNum = if (add) followNum + num else maxOf(0, followNum - num)
    }

    fun saveCoinNum(coinNum: Int) = update { this.coinNum = coinNum }

    fun calculationCoinNum(num: Int, add: Boolean) = update {
        // Unlike saveFollowNum, subtraction is not clamped: coinNum 2 minus 5 gives -3.
        coinNum = if (add) coinNum + num else coinNum - num
    }

    fun saveBalance(balance: Int) = update { this.balance = balance }

    fun saveComposerState(state: String?) = update { composerState = state }

    fun saveCertificateStatus(status: Boolean) = update { certificateStatus = status }

    fun saveEnterpriseCertificationStatus(status: String?) = update {
        // A null status keeps the stored one.
        enterpriseCertificationStatus = status ?: enterpriseCertificationStatus
    }

    fun saveCity(province: String?, city: String?, district: String?) = update {
        this.province = province
        this.city = city
        this.district = district
    }

    fun saveCategoryName(name: String?) = update { majorCategoryName = name }

    fun saveFirstLogin(firstLogin: Boolean) = update { this.firstLogin = firstLogin }

    fun saveYouthMode(youthMode: Boolean) = update { this.youthMode = youthMode }

    fun setFirstLiveStatus() = update { firstLiveStatus = false }

    fun getCoinNum(): Int = getCurrentInfo()?.coinNum ?: 0

    fun getBalance(): Int = getCurrentInfo()?.balance ?: 0

    fun getDemandSig(): String? = getCurrentInfo()?.demandSig

    /**
     * Returns "" both with no record and with a null status.
     */
    fun getEnterpriseCertificationStatus(): String = getCurrentInfo()?.enterpriseCertificationStatus ?: ""

    fun isFirstLogin(): Boolean = getCurrentInfo()?.firstLogin == true

    fun isYouthMode(): Boolean = getCurrentInfo()?.youthMode == true

    fun isCertificateStatus(): Boolean = getCurrentInfo()?.certificateStatus == true

    /**
     * Any value but "UNFREEZE", null included, counts as frozen; with no record the result is
     * false.
     */
    fun isFrozen(): Boolean = getCurrentInfo()?.let { it.freezeStatus != "UNFREEZE" } ?: false

    /**
     * True only when the stored chatStatus is true.
     */
    fun getCreditScoreForChat(): Boolean = getCurrentInfo()?.chatStatus == true

    fun getCreditScoreForSenior(): Boolean =
        getCurrentInfo()?.let { it.creditScore >= it.limitComposerApplyCreditScore } ?: false

    fun getCreditScoreForCreateGroup(): Boolean =
        getCurrentInfo()?.let { it.creditScore >= it.limitCreateGroupCreditScore } ?: false
}
