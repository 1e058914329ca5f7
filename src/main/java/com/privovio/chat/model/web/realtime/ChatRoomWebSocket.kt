/*
 * Drives one OkHttp WebSocket for a chat room and forwards its events to a
 * WebSocketListenerAdapter. connect and disconnect move the shared volatile status to CONNECTING
 * and CLOSING, while the OkHttp callbacks set CONNECTED and CLOSED, and each call refuses to start
 * from a state where it would repeat work. Failure and close callbacks from a socket replaced by a
 * newer connect are dropped through isStale. Text frames are parsed into BaseReceive with Gson,
 * and disconnect detaches the adapter so nothing more is delivered until the next connect.
 */
package com.privovio.chat.model.web.realtime

import android.util.Log
import com.privovio.chat.model.web.realtime.message.BaseReceive
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okio.ByteString

class ChatRoomWebSocket(
    private val okHttpClient: OkHttpClient,
    private val gsonConvert: Gson,
    private val isDebug: Boolean = false
) : BaseChatRoomWebSocket() {
    @Volatile
    private var listenerAdapter: WebSocketListenerAdapter? = null

    @Volatile
    private var websocket: WebSocket? = null

    /**
     * Only CLOSED or CLOSING allow a new socket, so a connect may start while an older socket is
     * still closing.
     */
    override fun connect(request: Request, adapter: WebSocketListenerAdapter): Boolean {
        val isCanConnect =
            status != Status.CONNECTING && status != Status.CONNECTED
        if (!isCanConnect) {
            return false
        }

        status = Status.CONNECTING
        this.listenerAdapter = adapter
        // While websocket is null, isStale reports every callback as current.
        websocket = null
        websocket = okHttpClient.newWebSocket(request, this)
        return true;
    }

    override fun sendMessage(message: String): Boolean {
        if (isDebug) {
            Log.d("WWWWW", "send Message $message")
        }
        // False when no socket was ever created, or when OkHttp refuses the frame.
        return websocket?.send(message) ?: false
    }


    override fun disconnect(reason: String): Boolean {
        val isCanDisConnect = status != Status.CLOSING && status != Status.CLOSED
        if (!isCanDisConnect) {
            return false
        }

        // Detached first, so the closing and closed callbacks of this socket reach no adapter.
        listenerAdapter = null
        status = Status.CLOSING
        return websocket?.close(1000, reason) ?: false
    }

    override fun onOpen(webSocket: WebSocket, response: Response) {
        super.onOpen(webSocket, response)
        if (isDebug) {
            Log.d("WWWWW", "response: $response")
        }

        status = Status.CONNECTED
        listenerAdapter?.onOpen()
    }

    /**
     * Binary frames are only logged; nothing is forwarded.
     */
    override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
        super.onMessage(webSocket, bytes)
        if (isDebug) {
            Log.d("WWWWW", "onMessage byte")
        }
    }

    /** A callback of a socket replaced by a later connect, which must not touch the new one. */
    private fun isStale(webSocket: WebSocket): Boolean {
        val current = websocket
        return current != null && current !== webSocket
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        super.onFailure(webSocket, t, response)
        t.printStackTrace()
        if (isDebug) {
            Log.d("WWWWW", "onFailure $t response: $response")
        }
        // A stale failure must not mark the newer connection CLOSED.
        if (isStale(webSocket)) return
        status = Status.CLOSED
        listenerAdapter?.onFailure(webSocket, t, response)
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        super.onClosing(webSocket, code, reason)
        if (isDebug) {
            Log.d("WWWWW", "onClose")
        }
        // 1005 means no code was received and may not be sent back, so normal closure 1000 is
        // echoed instead; this runs even for stale sockets.
        webSocket.close(if (code == 1005) 1000 else code, reason)
        if (isStale(webSocket)) return
        status = Status.CLOSING
        listenerAdapter?.onClosing(webSocket, code, reason)
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        super.onClosed(webSocket, code, reason)
        if (isDebug) {
            Log.d("WWWWW", "Closed $code, reason: $reason")
        }
        if (isStale(webSocket)) return
        status = Status.CLOSED
        listenerAdapter?.onClose(webSocket, code, reason)
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        super.onMessage(webSocket, text)
        if (isDebug) {
            Log.d("WWWWW", "receive Message $text")
        }
        // Malformed JSON drops the frame; Gson returns null for empty text, hence the let.
        val baseRequest = try {
            gsonConvert.fromJson(text, BaseReceive::class.java)
        } catch (ex: JsonSyntaxException) {
            ex.printStackTrace()
            return
        }
        baseRequest?.let {
            listenerAdapter?.onMessage(it)
        }
    }
}
