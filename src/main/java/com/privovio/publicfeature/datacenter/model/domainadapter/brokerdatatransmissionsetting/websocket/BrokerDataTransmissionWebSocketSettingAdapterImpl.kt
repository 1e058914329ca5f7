/*
 * Maps domainType to the WebSocket base address for broker data transmission. The address is
 * chosen again on each call, so reassigning domainType changes every later result.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.brokerdatatransmissionsetting.websocket

import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType

/**
 * Broker data transmission web socket setting adapter impl
 *
 * @property domainType
 */
class BrokerDataTransmissionWebSocketSettingAdapterImpl(
    override var domainType: DomainType
) : BrokerDataTransmissionWebSocketSettingAdapter {

    /**
     * The when has no else branch, so a new DomainType value fails to compile until it gets an
     * address here. Every address uses port 8001 and ends with a slash.
     */
    override fun getWebSocketTwDomain(): String = when (domainType) {
        DomainType.Production -> "wss://api.market.example:8001/"
        DomainType.Staging -> "wss://staging-www.market.example:8001/"
        DomainType.Testing -> "wss://outpost.market.example:8001/"
    }
}
