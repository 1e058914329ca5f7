/*
 * Closed set of personal-info entries, each pairing a string resource for its title with a fixed
 * flag saying whether the user may change it.
 */
package com.privovio.publicfeature.ui.foundation.component.common.data

import androidx.annotation.StringRes
import com.privovio.publicfeature.ui.foundation.R

/**
 * Only Name and AccountManage pass allowSetting = true, and the other three entries are read-only.
 */
sealed class PersonalInfo(@StringRes val nameRes: Int, val allowSetting: Boolean) {
    data object Account : PersonalInfo(nameRes = R.string.public_feature_ui_account_title, allowSetting = false)
    data object Name : PersonalInfo(nameRes = R.string.public_feature_ui_nick_name_title, allowSetting = true)
    data object Authority : PersonalInfo(nameRes = R.string.public_feature_ui_authority_title, allowSetting = false)
    data object Expired : PersonalInfo(nameRes = R.string.public_feature_ui_expired_title, allowSetting = false)
    data object AccountManage : PersonalInfo(nameRes = R.string.public_feature_ui_account_manage_title, allowSetting = true)

}
