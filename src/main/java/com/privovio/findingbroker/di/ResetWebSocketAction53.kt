/*
 * Applies ResetWebSocketUseCase to the repository it receives, typed as a one-argument function.
 */
package com.privovio.findingbroker.di

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.domain_additionalinformation.usecase.ResetWebSocketUseCase

internal object ResetWebSocketAction53 : Function1<AdditionalInformationRepository?, Unit> {
    override fun invoke(repository: AdditionalInformationRepository?) {
        // The safe call makes a null argument a silent no-op, with no use case created.
        repository?.run {
            ResetWebSocketUseCase(repository)()
        }
    }
}
