/*
 * Works out how much of a named quota trial the current user has left. The user is first classed
 * as Vip, Guest or Free from the user repository. The quota trial repository then supplies a key
 * for that trial name and user type, and the remaining quota is read for that key. Everything runs
 * on the compute dispatcher, and any thrown error comes back as a failed Result.
 */
package com.privovio.publicfeature.domain.usecase.quotatrial

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.remoconfig.data.QuotaTrialUserType
import com.privovio.publicfeature.datacenter.repository.appauthorization.data.AuthorizationStatus
import com.privovio.publicfeature.datacenter.repository.quotatrial.QuotaTrialRepository
import com.privovio.publicfeature.datacenter.repository.user.UserRepository
import com.privovio.publicfeature.domain.usecase.quotatrial.data.QuotaTrialStatus
import kotlinx.coroutines.withContext

class GetQuotaTrialStatusUseCase(
    private val quotaTrialRepository: QuotaTrialRepository,
    private val userRepository: UserRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    suspend operator fun invoke(quotaTrialName: String): Result<QuotaTrialStatus> =
        withContext(dispatcherProvider.compute()) {
            runCatching {
                val userType = getUserType()
                val quotaTrialKey =
                    quotaTrialRepository.getQuotaTrialKey(quotaTrialName = quotaTrialName, userType = userType)
                if (quotaTrialKey == null) {
                    // No quota key for this trial and user type: no limit applies
                    QuotaTrialStatus(
                        remainingQuota = Int.MAX_VALUE,
                        userType = userType
                    )
                } else {
                    // getOrThrow turns a failed quota lookup into an exception, which runCatching
                    // reports as this call's failure.
                    val quotaStatus = quotaTrialRepository.getQuotaStatus(key = quotaTrialKey).getOrThrow()
                    return@runCatching QuotaTrialStatus(quotaStatus.remainingQuota, userType = userType)
                }
            }
        }

    private suspend fun getUserType(): QuotaTrialUserType {
        // If user information fails to load, this is null, so the user counts as neither guest nor
        // VIP and ends up Free.
        val userInformation = userRepository.getUserInformation().getOrNull()
        val isGuest = userInformation?.isGuest ?: false
        val isVip = userInformation?.authorization is AuthorizationStatus.Vip1
        // VIP is checked first, so a user who is both guest and Vip1 is classed Vip.
        return when {
            isVip -> QuotaTrialUserType.Vip
            isGuest -> QuotaTrialUserType.Guest
            else -> QuotaTrialUserType.Free
        }
    }
}
