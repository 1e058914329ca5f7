/*
 * Turns the repository's quota stream into a stream of domain TrialMechanismQuota values, keeping
 * only the event name and the trial-auth flag, and runs that work on the compute dispatcher.
 */
package com.privovio.publicfeature.domain.usecase.tryout

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.trialmechanism.TrialMechanismRepository
import com.privovio.publicfeature.domain.usecase.tryout.data.TrialMechanismQuota
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class GetTrialMechanismQuotaUseCase(
    private val trialMechanismRepository: TrialMechanismRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    operator fun invoke(): Flow<TrialMechanismQuota> {
        // flowOn moves the repository flow and the map above it onto the compute dispatcher, while
        // collectors still receive values in their own context.
        return trialMechanismRepository.getQuotaInformation()
            .map { quota ->
                TrialMechanismQuota(eventName = quota.eventName, hasTrialAuth = quota.hasTrialAuth, shouldShowPopup = quota.shouldShowPopup)
            }
            .flowOn(dispatcherProvider.compute())
    }
}
