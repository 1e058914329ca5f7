package com.privovio.chat.model.web.realtime

import com.privovio.chat.model.web.realtime.message.BaseReceive
import okhttp3.Response
import okhttp3.WebSocket

/**
 * What the chat room hears from its socket: opened, a message, closing, closed or failed.
 */
interface WebSocketListenerAdapter {
    fun onOpen()

    fun onMessage(receive: BaseReceive)

    fun onClosing(webSocket: WebSocket, code: Int, reason: String)

    fun onClose(webSocket: WebSocket, code: Int, reason: String)

    fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?)
}
