/*
 * One title badge of an account, with an icon and a name, as listed in Homepage.accountTitleIcons.
 */
package com.ui.setting

data class AccountTitleIconsBean(
    var titleIcon: String? = null,
    var titleName: String? = null
)
