/*
 * Mirrors SubscribeUseCase argument for argument and forwards to the repository's web-socket
 * unsubscribe.
 */
package com.privovio.domain_additionalinformation.usecase

import com.privovio.domain_additionalinformation.data.InformationKey
import com.privovio.domain_additionalinformation.data.ProviderType
import com.privovio.domain_additionalinformation.model.AdditionalInformationWebSocketListener
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository

/**
 * Ends the subscription that [SubscribeUseCase] made with the same arguments.
 */
class UnsubscribeUseCase(private val repository: AdditionalInformationRepository) {
    /**
     * Pass the listener and the key, providerType, keyNamePath and value that were used to
     * subscribe; the call returns nothing, so a mismatch is not reported here.
     */
    operator fun invoke(
        listener: AdditionalInformationWebSocketListener,
        key: InformationKey,
        providerType: ProviderType,
        keyNamePath: List<String>,
        value: String
    ) = repository.unsubscribe(listener, key, providerType, keyNamePath, value)
}
