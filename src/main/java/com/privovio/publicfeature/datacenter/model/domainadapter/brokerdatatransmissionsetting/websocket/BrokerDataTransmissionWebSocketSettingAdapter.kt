package com.privovio.publicfeature.datacenter.model.domainadapter.brokerdatatransmissionsetting.websocket

import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType

/**
 * Broker data transmission web socket setting adapter
 *
 */
interface BrokerDataTransmissionWebSocketSettingAdapter {

    /**
     * Domain type
     *
     */
    var domainType: DomainType

    /**
     * Web socket tw domain
     *
     * @return
     */
    fun getWebSocketTwDomain(): String
}
