/*
 * A one-call wrapper around the repository's web-socket subscribe. GetAllAfterSubscribeAllUseCase
 * and GetTargetAfterSubscribeTargetUseCase call it before their get.
 */
package com.privovio.domain_additionalinformation.usecase

import com.privovio.domain_additionalinformation.data.InformationKey
import com.privovio.domain_additionalinformation.data.ProviderType
import com.privovio.domain_additionalinformation.model.AdditionalInformationWebSocketListener
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository

/**
 * Subscribes [listener] to the real-time updates of [key] whose [keyNamePath] equals [value].
 */
class SubscribeUseCase(private val repository: AdditionalInformationRepository) {
    /**
     * Returns nothing of its own, so success or failure can only reach the caller through the
     * listener's callbacks.
     */
    operator fun invoke(
        listener: AdditionalInformationWebSocketListener,
        key: InformationKey,
        providerType: ProviderType,
        keyNamePath: List<String>,
        value: String
    ) = repository.subscribe(listener, key, providerType, keyNamePath, value)
}
