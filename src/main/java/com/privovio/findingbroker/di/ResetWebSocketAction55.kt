/*
 * Wraps ResetWebSocketUseCase in a Function1 so it can be passed wherever a repository callback is
 * taken.
 */
package com.privovio.findingbroker.di

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.domain_additionalinformation.usecase.ResetWebSocketUseCase

internal object ResetWebSocketAction55 : Function1<AdditionalInformationRepository?, Unit> {
    override fun invoke(repository: AdditionalInformationRepository?) {
        // Null input is skipped; a non-null repository gets one new use case invocation.
        repository?.run {
            ResetWebSocketUseCase(repository)()
        }
    }
}
