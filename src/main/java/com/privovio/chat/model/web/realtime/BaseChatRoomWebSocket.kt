/*
 * Defines the connection contract for a chat room socket that also receives OkHttp callbacks, with
 * a volatile status shared between calling threads and those callbacks.
 */
package com.privovio.chat.model.web.realtime

import okhttp3.Request
import okhttp3.WebSocketListener

abstract class BaseChatRoomWebSocket : WebSocketListener() {
    abstract fun connect(request: Request, adapter: WebSocketListenerAdapter): Boolean
    abstract fun sendMessage(message: String): Boolean
    abstract fun disconnect(reason: String): Boolean

    @Volatile
    var status = Status.CLOSED

    enum class Status {
        CONNECTED, //已連接
        CONNECTING, //正在連接
        CLOSED, //連接已關閉
        CLOSING //正在關閉
    }
}
