/*
 * Carries the login campaign's enabled flag and two optional activity ids.
 */
package com.privovio.publicfeature.datacenter.repository.login.data

data class RepoLoginCampaignSettingInfo(
    val isEnabled: Boolean,
    val loginActivityId: Int?,
    val winStreakActivityId: Int?
)
