/*
 * Runs ResetWebSocketUseCase against a given additional-information repository, as a plain
 * function value.
 */
package com.privovio.findingbroker.di

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.domain_additionalinformation.usecase.ResetWebSocketUseCase

internal object ResetWebSocketAction51 : Function1<AdditionalInformationRepository?, Unit> {
    override fun invoke(repository: AdditionalInformationRepository?) {
        // A null repository does nothing; otherwise a fresh use case is built and invoked once.
        repository?.run {
            ResetWebSocketUseCase(repository)()
        }
    }
}
