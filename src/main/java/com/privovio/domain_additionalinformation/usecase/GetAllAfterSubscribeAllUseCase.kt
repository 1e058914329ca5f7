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
 * Subscribes [listener] to the real-time updates of every item of [key] (an empty keyNamePath
 * and value), then gets all of them and hands them to
 * [AdditionalInformationWebSocketAndApiListener.onLatest]; a failed get goes to its onError.
 */
class GetAllAfterSubscribeAllUseCase(
    private val subscribeUseCase: SubscribeUseCase,
    private val getAllUseCase: GetAllUseCase,
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
) {
    operator fun invoke(
        listener: AdditionalInformationWebSocketAndApiListener<List<AdditionalInformation>>,
        key: InformationKey,
        providerType: ProviderType,
        keyNamePath: List<String> = emptyList(),
        value: String = "",
        strategy: CacheStrategy
    ) {
        subscribeUseCase(listener, key, providerType, keyNamePath, value)
        scope.launch {
            getAllUseCase(key, emptyList(), strategy)
                .onSuccess { listener.onLatest(it) }
                .onFailure { listener.onError(it) }
        }
    }
}
