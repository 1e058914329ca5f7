/*
 * Request carrying one push type and the push flag to set for it.
 */
package com.privovio.publicfeature.datacenter.repository.usersetting.branchsetting.data

data class UpdateBranchPushSettingRequest(val branchPushType: RepoBranchPushType, val isNeedPush: Boolean)
