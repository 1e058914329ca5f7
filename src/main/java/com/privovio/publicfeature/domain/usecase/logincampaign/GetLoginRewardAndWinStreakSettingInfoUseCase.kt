/*
 * Loads the login campaign setting from the repository on the compute dispatcher and maps it into
 * a Response. Any failure, whether a failed repository result or a missing login activity id, is
 * returned inside the Result rather than thrown.
 */
package com.privovio.publicfeature.domain.usecase.logincampaign

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.login.LoginCampaignSettingRepository
import kotlinx.coroutines.withContext

class GetLoginRewardAndWinStreakSettingInfoUseCase(
    private val loginCampaignSettingRepository: LoginCampaignSettingRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    data class Response(
        val isEnabled: Boolean,
        val loginActivityId: Int,
        val winStreakActivityId: Int?
    )

    suspend operator fun invoke(): Result<Response> {
        return withContext(dispatcherProvider.compute()) {
            kotlin.runCatching {
                // getOrThrow rethrows the repository's failure so that runCatching turns it into a
                // failed Result.
                val info = loginCampaignSettingRepository.getLoginRewardAndWinStreakSettingInfo().getOrThrow()
                // A null loginActivityId becomes an IllegalStateException and so a failed Result,
                // while winStreakActivityId may stay null.
                val loginActivityId = checkNotNull(info.loginActivityId) {
                    "Invalid LoginActivityId"
                }
                Response(
                    isEnabled = info.isEnabled,
                    loginActivityId = loginActivityId,
                    winStreakActivityId = info.winStreakActivityId
                )
            }
        }
    }
}
