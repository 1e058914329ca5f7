/*
 * Picks websocket endpoints for the two markets from domainType each time they are read.
 * Production reads the remote config manager and falls back to a built-in default when the value
 * is blank. Staging and testing return fixed addresses with explicit ports.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.additionalinformation.websocket

import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.RemoteConfigManager
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.getInternationalAdditionalInformationWebSocket
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.getTwAdditionalInformationWebSocket

class AdditionalInformationWebSocketSettingAdapterImpl(
    private val remoteConfigManager: RemoteConfigManager,
    override var domainType: DomainType
) : AdditionalInformationWebSocketSettingAdapter {

    /**
     * 台股 websocket domain
     */
    override val webSocketTwDomain: String
        get() {
            return when (domainType) {
                // ifBlank replaces an empty or whitespace-only config value with
                // DEFAULT_TW_WEBSOCKET_DOMAIN, so production never yields a blank endpoint.
                DomainType.Production -> remoteConfigManager.getTwAdditionalInformationWebSocket().ifBlank { DEFAULT_TW_WEBSOCKET_DOMAIN }
                DomainType.Staging -> "wss://staging-chips.example:30122"
                DomainType.Testing -> "wss://quotation-test.example:8100"
            }
        }

    /**
     * 國際盤 websocket domain
     */
    override val webSocketInternationalDomain: String
        get() {
            return when (domainType) {
                // Same blank fallback as the Taiwan getter, using the international default
                // instead.
                DomainType.Production -> remoteConfigManager.getInternationalAdditionalInformationWebSocket().ifBlank { DEFAULT_INTERNATIONAL_WEBSOCKET_DOMAIN }
                DomainType.Staging -> "wss://staging-international.example:30124"
                DomainType.Testing -> "wss://quotation-test.example:8098"
            }
        }

    /**
     * Fallback endpoints, used only in production when the remote config value is blank.
     */
    companion object {
        private const val DEFAULT_TW_WEBSOCKET_DOMAIN = "wss://webstock.example:8096/"
        private const val DEFAULT_INTERNATIONAL_WEBSOCKET_DOMAIN = "wss://international.example:8098/"
    }
}
