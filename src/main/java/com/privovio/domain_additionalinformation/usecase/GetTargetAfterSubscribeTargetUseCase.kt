package com.privovio.domain_additionalinformation.usecase

import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.InformationKey
import com.privovio.domain_additionalinformation.data.ProviderType
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.model.AdditionalInformationWebSocketAndApiListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Subscribes [listener] to the real-time updates of [key] whose keyNamePath equals value, then
 * gets the latest of the targets (value, or [targets] as a JSON array) and hands them to
 * [AdditionalInformationWebSocketAndApiListener.onLatest]; a failed get goes to its onError.
 * Subscribing first means no update falls between the latest data and the real-time ones.
 */
class GetTargetAfterSubscribeTargetUseCase(
    private val subscribeUseCase: SubscribeUseCase,
    private val getTargetUseCase: GetTargetUseCase,
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
) {
    operator fun invoke(
        listener: AdditionalInformationWebSocketAndApiListener<List<AdditionalInformation>>,
        key: InformationKey,
        providerType: ProviderType,
        keyNamePath: List<String>,
        value: String,
        targets: String,
        strategy: CacheStrategy
    ) {
        subscribeUseCase(listener, key, providerType, keyNamePath, value)
        scope.launch {
            getTargetUseCase(key, keyNamePath, targets, emptyList(), strategy)
                .onSuccess { listener.onLatest(it) }
                .onFailure { listener.onError(it) }
        }
    }
}
