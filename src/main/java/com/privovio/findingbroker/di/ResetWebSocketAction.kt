/*
 * Resets a repository's WebSocket by running a ResetWebSocketUseCase over it; null input does
 * nothing.
 */
package com.privovio.findingbroker.di

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.domain_additionalinformation.usecase.ResetWebSocketUseCase

internal object ResetWebSocketAction : (AdditionalInformationRepository?) -> Unit {
    override fun invoke(repo: AdditionalInformationRepository?) {
        repo?.let {
            // A fresh use case is built on every call, with nothing kept between resets.
            ResetWebSocketUseCase(
                additionalInformationRepository = it
            ).invoke()
        }
    }
}
