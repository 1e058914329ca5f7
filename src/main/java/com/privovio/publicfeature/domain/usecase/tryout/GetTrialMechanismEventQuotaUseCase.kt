/*
 * Turns the repository's quota information into a flow of TrialMechanismQuota, copying the event
 * name, trial-auth flag and popup flag from each emitted item.
 */
package com.privovio.publicfeature.domain.usecase.tryout

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.trialmechanism.TrialMechanismRepository
import com.privovio.publicfeature.domain.usecase.tryout.data.TrialMechanismQuota
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * 取得體驗機制活動次數
 */
class GetTrialMechanismEventQuotaUseCase(
    private val trialMechanismRepository: TrialMechanismRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * Each collection restarts the repository flow, and flowOn runs its emissions and the mapping
     * on the compute dispatcher while the collector keeps its own context.
     */
    operator fun invoke(): Flow<TrialMechanismQuota> {
        return trialMechanismRepository.getQuotaInformation()
            .map {
                TrialMechanismQuota(
                    eventName = it.eventName,
                    hasTrialAuth = it.hasTrialAuth,
                    shouldShowPopup = it.shouldShowPopup
                )
            }.flowOn(dispatcherProvider.compute())
    }

}
