package com.privovio.data_additionalinformation.datasource

import com.privovio.domain_additionalinformation.data.AdditionalInformationSubscribeState
import com.privovio.domain_additionalinformation.data.InformationKey
import com.privovio.domain_additionalinformation.data.ProviderType
import com.privovio.domain_additionalinformation.data.websocket.WebSocketState
import com.privovio.domain_additionalinformation.model.AdditionalInformationWebSocketListener
import kotlinx.coroutines.flow.StateFlow

/**
 * The real-time side of the feed: subscriptions to the items of a key whose [keyNamePath] equals a
 * value, delivered to their listeners as they change.
 */
interface AdditionalInformationWebSocketDataSource {
    fun subscribe(
        listener: AdditionalInformationWebSocketListener,
        key: InformationKey,
        providerType: ProviderType,
        keyNamePath: List<String>,
        value: String
    )

    fun getState(
        key: InformationKey,
        providerType: ProviderType,
        keyNamePath: List<String>,
        value: String
    ): AdditionalInformationSubscribeState

    fun unsubscribe(
        listener: AdditionalInformationWebSocketListener,
        key: InformationKey,
        providerType: ProviderType,
        keyNamePath: List<String>,
        value: String
    )

    /**
     * Drops every subscription and closes the connection.
     */
    fun reset()

    fun getWebSocketState(): StateFlow<WebSocketState>
}
