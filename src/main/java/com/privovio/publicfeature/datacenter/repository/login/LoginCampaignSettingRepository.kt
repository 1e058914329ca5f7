/*
 * Contract for loading login-reward and win-streak campaign settings, with failures returned
 * inside Result rather than thrown.
 */
package com.privovio.publicfeature.datacenter.repository.login

import com.privovio.publicfeature.datacenter.repository.login.data.RepoLoginCampaignSettingInfo

interface LoginCampaignSettingRepository {
    suspend fun getLoginRewardAndWinStreakSettingInfo(): Result<RepoLoginCampaignSettingInfo>
}
