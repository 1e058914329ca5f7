/*
 * Declares ChatRoom WebSocket settings, a mutable domainType and a read-only domain.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.chat.websocket

import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType

/**
 * 提供使用api 的 domain 變換策略
 *
 */
interface ChatRoomWebSocketSettingAdapter {

    var domainType: DomainType

    /**
     * There is no default getter linking it to domainType.
     */
    val domain: String
}
