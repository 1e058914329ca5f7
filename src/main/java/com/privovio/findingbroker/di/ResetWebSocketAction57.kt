/*
 * Function value that hands a repository to ResetWebSocketUseCase and runs it.
 */
package com.privovio.findingbroker.di

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.domain_additionalinformation.usecase.ResetWebSocketUseCase

internal object ResetWebSocketAction57 : Function1<AdditionalInformationRepository?, Unit> {
    override fun invoke(repository: AdditionalInformationRepository?) {
        // Nothing happens for null; otherwise a new use case wraps the repository and is invoked.
        repository?.run {
            ResetWebSocketUseCase(repository)()
        }
    }
}
