/*
 * Resets the web socket of a repository when one is given.
 */
package com.privovio.findingbroker.di

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.domain_additionalinformation.usecase.ResetWebSocketUseCase

internal object StockCommodityWebSocketRepositoryReset : Function1<AdditionalInformationRepository?, Unit> {
    override fun invoke(repository: AdditionalInformationRepository?) {
        // A null repository is skipped. Otherwise a new ResetWebSocketUseCase wraps it and is
        // invoked once.
        repository?.let {
            ResetWebSocketUseCase(
                it
            ).invoke()
        }
    }
}
