/*
 * Resets the web socket of a repository when one is present.
 */
package com.privovio.findingbroker.di

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.domain_additionalinformation.usecase.ResetWebSocketUseCase

internal object SporadicStockEntrustWebSocketRepositoryReset : Function1<AdditionalInformationRepository?, Unit> {
    override fun invoke(repository: AdditionalInformationRepository?) {
        // Null is ignored. A non-null repository is wrapped in a new ResetWebSocketUseCase that is
        // invoked once.
        repository?.let {
            ResetWebSocketUseCase(
                it
            ).invoke()
        }
    }
}
