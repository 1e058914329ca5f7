/*
 * Pairs a branch push type with a setting name and a push flag.
 */
package com.privovio.publicfeature.datacenter.repository.usersetting.branchsetting.data

data class RepoBranchPushSetting(
    val pushSettingType: RepoBranchPushType,
    val settingName: String,
    val isNeedPush: Boolean,
)
