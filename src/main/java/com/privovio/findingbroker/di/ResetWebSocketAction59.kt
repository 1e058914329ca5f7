/*
 * Invokes ResetWebSocketUseCase on a supplied repository, exposed as a Function1 value.
 */
package com.privovio.findingbroker.di

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.domain_additionalinformation.usecase.ResetWebSocketUseCase

internal object ResetWebSocketAction59 : Function1<AdditionalInformationRepository?, Unit> {
    override fun invoke(repository: AdditionalInformationRepository?) {
        // A null repository skips the reset entirely; a non-null one gets one freshly built use
        // case.
        repository?.run {
            ResetWebSocketUseCase(repository)()
        }
    }
}
