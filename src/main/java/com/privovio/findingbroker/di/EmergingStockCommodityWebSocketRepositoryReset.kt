/*
 * Resets the web socket of a given repository, and skips a null one.
 */
package com.privovio.findingbroker.di

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.domain_additionalinformation.usecase.ResetWebSocketUseCase

internal object EmergingStockCommodityWebSocketRepositoryReset : Function1<AdditionalInformationRepository?, Unit> {
    override fun invoke(repository: AdditionalInformationRepository?) {
        // A null repository yields no action. Otherwise a new ResetWebSocketUseCase wraps it and
        // runs once.
        repository?.let {
            ResetWebSocketUseCase(
                it
            ).invoke()
        }
    }
}
