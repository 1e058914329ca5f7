/*
 * Wraps a non-null repository in a new ResetWebSocketUseCase and invokes it once. A null
 * repository is skipped and nothing happens.
 */
package com.privovio.findingbroker.di

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.domain_additionalinformation.usecase.ResetWebSocketUseCase

internal object StockEntrustWebSocketRepositoryReset : Function1<AdditionalInformationRepository?, Unit> {
    override fun invoke(repository: AdditionalInformationRepository?) {
        repository?.let {
            ResetWebSocketUseCase(
                it
            ).invoke()
        }
    }
}
