/*
 * Adapts the socket to suspend functions: each call switches to the IO dispatcher, connect builds
 * a request carrying a bearer access token for the fixed URL, and messages are serialized to JSON
 * with Gson before sending.
 */
package com.privovio.chat.model.web.realtime

import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.chat.model.web.realtime.message.BaseSend
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request

class ChatWebSocketImpl(
    private val globalBackend2Manager: GlobalBackend2Manager,
    private val gson: Gson,
    private val connectUrl: String,
    private val socket: BaseChatRoomWebSocket,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : IChatWebSocket {

    override suspend fun connect(adapter: WebSocketListenerAdapter): Boolean {
        // The token is read on every connect, so a later connect sends whatever token the manager
        // then holds.
        return withContext(ioDispatcher) {
            val request = Request.Builder()
                .addHeader("Authorization", globalBackend2Manager.getAccessToken().createAuthorizationBearer())
                .url(connectUrl).build()
            // False when the socket is already connecting or connected.
            socket.connect(request, adapter)
        }
    }

    override suspend fun sendMessage(baseSend: BaseSend): Boolean {
        return withContext(ioDispatcher) {
            val json = gson.toJson(baseSend)
            socket.sendMessage(json)
        }
    }

    override suspend fun disconnect(reason: String): Boolean {
        return withContext(ioDispatcher) {
            socket.disconnect(reason)
        }
    }
}
