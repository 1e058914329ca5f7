/*
 * Chooses the ChatRoom WebSocket address from the stored domainType.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.chat.websocket

import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType

class ChatRoomWebSocketSettingAdapterImpl(override var domainType: DomainType): ChatRoomWebSocketSettingAdapter {

    /**
     * The getter runs again on every read, so a new domainType takes effect at once. Only the
     * Production address ends with a slash.
     */
    override val domain: String get() = when(domainType) {
        DomainType.Production -> "wss://talk.market.example/api/websocket/"
        DomainType.Staging -> "wss://staging-executeapi.market.example/ChatroomService"
        DomainType.Testing -> "ws://192.168.99.103/api/websocket"
    }
}
