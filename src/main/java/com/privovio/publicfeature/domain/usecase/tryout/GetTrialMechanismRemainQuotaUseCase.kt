/*
 * Works out how many trial uses the current user has left, returned as a Result. A Vip1 user, or a
 * setting with an empty key, gets Int.MAX_VALUE. Otherwise the remaining count is read from the
 * repository using the guest or regular key. All of this runs on the compute dispatcher.
 */
package com.privovio.publicfeature.domain.usecase.tryout

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.appauthorization.data.AuthorizationStatus
import com.privovio.publicfeature.datacenter.repository.trialmechanism.TrialMechanismRepository
import com.privovio.publicfeature.datacenter.repository.user.UserRepository
import kotlinx.coroutines.withContext

/**
 * 取得體驗機制剩餘使用次數
 *
 * [有可能使用此體驗機制的使用者，其剩餘次數可以是無上限的]
 */
class GetTrialMechanismRemainQuotaUseCase(
    private val trialMechanismRepository: TrialMechanismRepository,
    private val userRepository: UserRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * Any exception thrown inside, including the one from getOrThrow, becomes a failed Result
     * instead of propagating to the caller.
     */
    suspend operator fun invoke(): Result<Int> = withContext(dispatcherProvider.compute()) {
        kotlin.runCatching {
            val information = userRepository.getUserInformation().getOrNull()
            // A failed user lookup leaves information null, which counts as a non-guest with no
            // authorization, so the regular trialKey is used.
            val isGuest = information?.isGuest == true
            val authorizationStatus = information?.authorization

            if (authorizationStatus is AuthorizationStatus.Vip1) {
                return@runCatching Int.MAX_VALUE
            }

            val trialMechanismSetting = trialMechanismRepository.getTrialMechanismSetting()
            val key = if (isGuest) {
                trialMechanismSetting.guestTrialKey
            } else {
                trialMechanismSetting.trialKey
            }

            // An empty key returns Int.MAX_VALUE without querying the remaining quota.
            if (key.isEmpty()) {
                return@runCatching Int.MAX_VALUE
            }

            trialMechanismRepository.getRemainQuota(key).getOrThrow()
        }
    }

}
