/*
 * Resets a repository's web socket, and does nothing when the repository is null.
 */
package com.privovio.findingbroker.di

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.domain_additionalinformation.usecase.ResetWebSocketUseCase

internal object SporadicStockCommodityWebSocketRepositoryReset : Function1<AdditionalInformationRepository?, Unit> {
    override fun invoke(repository: AdditionalInformationRepository?) {
        // The safe call means a missing repository is ignored. A present one gets a fresh
        // ResetWebSocketUseCase invoked once.
        repository?.let {
            ResetWebSocketUseCase(
                it
            ).invoke()
        }
    }
}
