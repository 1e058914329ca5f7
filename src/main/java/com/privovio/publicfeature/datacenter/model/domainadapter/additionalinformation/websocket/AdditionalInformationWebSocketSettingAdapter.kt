/*
 * Declares two websocket endpoints, one for each market, which implementations choose from the
 * current environment value.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.additionalinformation.websocket

import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType

/**
 * 用於 webSocket
 */
interface AdditionalInformationWebSocketSettingAdapter {
    var domainType: DomainType

    /**
     * 台股 websocket domain
     */
    val webSocketTwDomain: String

    /**
     * 國際盤 websocket domain
     */
    val webSocketInternationalDomain: String
}
