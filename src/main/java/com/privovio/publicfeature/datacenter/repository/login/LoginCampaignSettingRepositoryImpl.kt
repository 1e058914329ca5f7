/*
 * Builds the login campaign settings from a remote-config entry on the io dispatcher. Any
 * exception from the lookup or from the mapping is wrapped in Result.failure. The raw fields are
 * nullable, and the mapping gives them defaults so consumers receive a flat model.
 */
package com.privovio.publicfeature.datacenter.repository.login

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.RemoteConfigManager
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.getGrandTotalActivity2023Setting
import com.privovio.publicfeature.datacenter.repository.login.data.RepoLoginCampaignSettingInfo
import kotlinx.coroutines.withContext

class LoginCampaignSettingRepositoryImpl(
    private val remoteConfigManager: RemoteConfigManager,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : LoginCampaignSettingRepository {
    override suspend fun getLoginRewardAndWinStreakSettingInfo(): Result<RepoLoginCampaignSettingInfo> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                val grandTotalActivity2023Setting =
                    remoteConfigManager.getGrandTotalActivity2023Setting()

                // A missing isEnabled becomes false. An id that is null or not integer text
                // becomes null, so "12" gives 12 while "abc" gives null.
                RepoLoginCampaignSettingInfo(
                    isEnabled = grandTotalActivity2023Setting.isEnabled ?: false,
                    loginActivityId = grandTotalActivity2023Setting.activityId?.toIntOrNull(),
                    winStreakActivityId = grandTotalActivity2023Setting.winStreakActivityId?.toIntOrNull()
                )
            }
        }
    }
}
