/*
 * Batch request of push-type and flag pairs; the list holds the nested type below, not the
 * top-level one with a setting name.
 */
package com.privovio.publicfeature.datacenter.repository.usersetting.branchsetting.data

data class UpdateMultipleBranchPushSettingRequest(
    val branchPushSettings: List<RepoBranchPushSetting>
) {

    data class RepoBranchPushSetting(val pushType: RepoBranchPushType, val isNeedPush: Boolean)
}
