package com.privovio.chat.model.web.realtime

import com.privovio.chat.model.web.realtime.message.BaseSend

/**
 * The chat room's web socket: each call tells whether the socket took it.
 */
interface IChatWebSocket {
    suspend fun connect(adapter: WebSocketListenerAdapter): Boolean

    suspend fun sendMessage(baseSend: BaseSend): Boolean

    suspend fun disconnect(reason: String): Boolean
}
