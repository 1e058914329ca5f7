/*
 * Turns OkHttp WebSocket callbacks into updates on the shared WebSocketChats object: its
 * connection state, socket reference, ping-pong manager and message-queue expiry check. An open
 * socket starts these helpers, and a close or a failure stops them. Each failure raises
 * failedConnectCount. Within RECONNECT_COUNT_RANGE the listener reconnects, and past it the
 * listener emits RetryConnectLimitException on the chat flow. Any received text or pong resets the
 * count.
 */
package com.privovio.forum.core.repositories.spaces.chat

import java.nio.charset.Charset
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString

internal class ChatWebSocketListener(
    private val chats: WebSocketChats,
    private val onError: (String) -> Unit
) : WebSocketListener() {

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        super.onClosed(webSocket, code, reason)
        chats.state = ConnectState.DISCONNECTED
        chats.websocket = null
        chats.pingPongManager.stop()
        chats.cancelCheckMessageQueueExpire()
        chats.log.info("Websocket closed")
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        super.onClosing(webSocket, code, reason)
        chats.state = ConnectState.DISCONNECTING
        // Code 1005 means no status was given and is reserved, so it cannot be sent back in a
        // close frame; the listener answers with normal closure 1000 instead.
        webSocket.close(if (code == 1005) 1000 else code, reason)
        chats.log.info("Websocket closing")
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        super.onFailure(webSocket, t, response)
        chats.websocket = null
        chats.pingPongManager.stop()
        chats.cancelCheckMessageQueueExpire()
        val totalFailedCount = chats.failedConnectCount.incrementAndGet()
        chats.log.info("onFailure: ( totalFailedCount=$totalFailedCount, throwable=$t, response=$response)")

        // The first failure in the range reconnects at once, later in-range failures wait
        // RECONNECT_DELAY_TIME_INTERVAL, and any count outside the range stops retrying.
        if (totalFailedCount == chats.RECONNECT_COUNT_RANGE.first) {
            chats.state = ConnectState.RECONNECTING
            chats.log.info("reconnecting")
            chats.connect(onError)
        } else if (totalFailedCount in chats.RECONNECT_COUNT_RANGE) {
            chats.state = ConnectState.RECONNECTING
            // connect runs inside a coroutine here so that the delay does not block the OkHttp
            // callback thread.
            chats.coroutineScope.launch {
                chats.log.info("reconnecting delay:${chats.RECONNECT_DELAY_TIME_INTERVAL}")
                delay(chats.RECONNECT_DELAY_TIME_INTERVAL)
                chats.connect(onError)
            }
        } else {
            chats.state = ConnectState.DISCONNECTED
            chats.log.error("Websocket failure: $t $response")
            chats.coroutineScope.launch {
                chats.flow.emit(
                    ChatEvent.RetryConnectLimitException(
                        "retry connect limit, throwable=$t, response=$response"
                    )
                )
            }
        }
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        super.onMessage(webSocket, text)
        chats.pingPongManager.onReceiveMessage()
        chats.onRawMessage(text)
        chats.log.info("Websocket received: $text")
        // Receiving data proves the link works, so the next failure starts the retry sequence
        // again from the first count.
        chats.failedConnectCount.set(0)
    }

    override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
        super.onMessage(webSocket, bytes)
        if (bytes == WebSocketChats.PONG_BYTE_STRING) {
            chats.log.info("Receive Pong")
            chats.pingPongManager.onReceivePong()
            chats.failedConnectCount.set(0)
        } else {
            // Any binary frame other than the pong marker is decoded with the platform default
            // charset and handled like a text message.
            chats.onRawMessage(bytes.string(Charset.defaultCharset()))
        }
    }

    override fun onOpen(webSocket: WebSocket, response: Response) {
        super.onOpen(webSocket, response)
        // The state is set before the helpers start, and awaitConnected polls this state to resume
        // its callers.
        chats.state = ConnectState.CONNECTED
        chats.pingPongManager.start(0L)
        chats.log.info("onOpen: (response=$response)")
        chats.startSendCommandJob(true)
        chats.checkMessageQueueExpire()
    }
}
