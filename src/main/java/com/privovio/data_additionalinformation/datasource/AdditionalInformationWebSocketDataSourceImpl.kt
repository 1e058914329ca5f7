/*
 * Shares one map of subscriptions between callers and the OkHttp listener callbacks, all under one
 * lock. Each subscription is keyed by an id built from the config and the subscription's
 * arguments. A subscribe stores its message once and sends it at once if the socket is open;
 * otherwise it opens the socket, and onOpen sends every stored message. Server answers update a
 * subscription's state, then reach a copy of its listeners outside the lock. Losing the socket
 * marks every subscription Unsubscribed and reports an error to its listeners; removing the last
 * listener of the last subscription closes the socket.
 */
package com.privovio.data_additionalinformation.datasource

import com.privovio.data_additionalinformation.model.AdditionalInformationConfigHelper
import com.privovio.domain_additionalinformation.data.AdditionalInformationSubscribeState
import com.privovio.domain_additionalinformation.data.InformationKey
import com.privovio.domain_additionalinformation.data.ProviderType
import com.privovio.domain_additionalinformation.data.websocket.WebSocketState
import com.privovio.domain_additionalinformation.exception.WebSocketRetryFailedException
import com.privovio.domain_additionalinformation.model.AdditionalInformationWebSocketListener
import com.privovio.domain_additionalinformation.model.log.InternalLog
import com.privovio.domain_additionalinformation.model.log.InternalLogTag
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.json.JSONArray
import org.json.JSONObject

/**
 * Subscriptions over one web socket to the feed server at [request]'s address. The socket opens
 * with the first subscription and closes with the last.
 *
 * Messages are JSON objects. The client sends
 * `{"Action":"Subscribe","Id":…,"TypeName":…,"Version":…,"ProviderType":…,"KeyNamePath":[…],"Value":…,"ColumnNames":[…]}`
 * and `{"Action":"Unsubscribe","Id":…}`; the server answers `{"Action":"Subscribed","Id":…}` or
 * `{"Action":"SubscribeFailed","Id":…}` and pushes `{"Action":"Information","Id":…,"Values":[[…],…]}`,
 * each row holding the values of the config's columnNames, which its parser turns into information.
 */
class AdditionalInformationWebSocketDataSourceImpl(
    private val helper: AdditionalInformationConfigHelper,
    private val request: Request,
    private val webSocketFactory: WebSocket.Factory
) : AdditionalInformationWebSocketDataSource {

    /**
     * One entry per id, however many listeners share it. The message is kept so every new
     * connection can resend it unchanged.
     */
    private class Subscription(val key: InformationKey, val message: String) {
        /**
         * A linked set: a listener added twice is notified once, and callbacks follow the order of
         * subscribing.
         */
        val listeners = linkedSetOf<AdditionalInformationWebSocketListener>()
        var state = AdditionalInformationSubscribeState.Unsubscribed
    }

    /**
     * Guards subscriptions, webSocket, and each Subscription's listeners and state. webSocketState
     * is only written while holding it.
     */
    private val lock = Any()
    private val subscriptions = mutableMapOf<String, Subscription>()
    /**
     * Set when a connection is requested, not when it opens. Callbacks compare their socket
     * against it to ignore sockets already replaced or closed.
     */
    private var webSocket: WebSocket? = null
    private val webSocketState = MutableStateFlow(WebSocketState.Close)

    /**
     * Throws IllegalArgumentException for a key without config. For example, type name Quote,
     * version 2, a provider type printing as P, path [a, b] and value 7 give Quote|2|P|a.b|7.
     */
    private fun subscriptionId(key: InformationKey, providerType: ProviderType, keyNamePath: List<String>, value: String): String {
        val config = helper.getConfigByKey(key)
        return "${config.typeName}|${config.version}|$providerType|${keyNamePath.joinToString(".")}|$value"
    }

    override fun subscribe(
        listener: AdditionalInformationWebSocketListener,
        key: InformationKey,
        providerType: ProviderType,
        keyNamePath: List<String>,
        value: String
    ) {
        // An unknown key is reported to this listener alone and leaves no entry behind.
        val id = runCatching { subscriptionId(key, providerType, keyNamePath, value) }
            .getOrElse { listener.onError(it); return }
        // Only the decision is made under the lock; onSubscribed runs after the lock is released.
        val subscribed = synchronized(lock) {
            val subscription = subscriptions.getOrPut(id) {
                val config = helper.getConfigByKey(key)
                Subscription(key, JSONObject()
                    .put("Action", "Subscribe")
                    .put("Id", id)
                    .put("TypeName", config.typeName)
                    .put("Version", config.version)
                    .put("ProviderType", providerType.name)
                    .put("KeyNamePath", JSONArray(keyNamePath))
                    .put("Value", value)
                    .put("ColumnNames", JSONArray(config.columnNames))
                    .toString())
            }
            subscription.listeners.add(listener)
            // Subscribed answers the new listener at once. Subscribing waits: onMessage fans the
            // server's answer out to every listener, this one included. Unsubscribed and
            // SubscribeFailed both send the message again.
            when (subscription.state) {
                AdditionalInformationSubscribeState.Subscribed -> true
                AdditionalInformationSubscribeState.Subscribing -> false
                else -> {
                    subscription.state = AdditionalInformationSubscribeState.Subscribing
                    // Sent now if open; otherwise onOpen sends every pending subscription.
                    openWebSocket()?.send(subscription.message)
                    false
                }
            }
        }
        if (subscribed) listener.onSubscribed()
    }

    override fun getState(
        key: InformationKey,
        providerType: ProviderType,
        keyNamePath: List<String>,
        value: String
    ): AdditionalInformationSubscribeState = synchronized(lock) {
        subscriptions[subscriptionId(key, providerType, keyNamePath, value)]?.state
            ?: AdditionalInformationSubscribeState.Unsubscribed
    }

    override fun unsubscribe(
        listener: AdditionalInformationWebSocketListener,
        key: InformationKey,
        providerType: ProviderType,
        keyNamePath: List<String>,
        value: String
    ) {
        // A key without config can have no entry, so the call is ignored.
        val id = runCatching { subscriptionId(key, providerType, keyNamePath, value) }.getOrNull() ?: return
        synchronized(lock) {
            val subscription = subscriptions[id] ?: return
            subscription.listeners.remove(listener)
            // Other listeners still use the subscription, so nothing is sent.
            if (subscription.listeners.isNotEmpty()) return
            subscriptions.remove(id)
            // The entry is removed first, so a socket that opens later will not resend it. Without
            // a socket, nothing is sent.
            webSocket?.send(JSONObject().put("Action", "Unsubscribe").put("Id", id).toString())
            if (subscriptions.isEmpty()) closeWebSocket()
        }
    }

    /**
     * Listeners are not told. closeWebSocket clears webSocket before the close completes, so the
     * onClosed that follows fails the identity check in onLost and reports nothing.
     */
    override fun reset() {
        synchronized(lock) {
            subscriptions.clear()
            closeWebSocket()
        }
    }

    override fun getWebSocketState(): StateFlow<WebSocketState> = webSocketState

    /**
     * The open socket, or null while it connects. Called holding [lock].
     */
    private fun openWebSocket(): WebSocket? {
        // On the first call the socket is created and null is returned, so the caller's message
        // waits for onOpen. While Connecting, the existing socket is withheld the same way, so a
        // second subscribe during the handshake also waits for onOpen.
        if (webSocket == null) {
            webSocketState.value = WebSocketState.Connecting
            webSocket = webSocketFactory.newWebSocket(request, socketListener)
            return null
        }
        return webSocket.takeIf { webSocketState.value == WebSocketState.Open }
    }

    /**
     * The state turns Close right away instead of on the server's close reply.
     */
    private fun closeWebSocket() {
        webSocket?.close(NORMAL_CLOSURE, null)
        webSocket = null
        webSocketState.value = WebSocketState.Close
    }

    /**
     * Its callbacks arrive on OkHttp's threads, concurrently with callers, hence the locking in
     * each.
     */
    private val socketListener = object : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            synchronized(lock) {
                // A socket this class has replaced or closed no longer matches and is ignored.
                if (webSocket != this@AdditionalInformationWebSocketDataSourceImpl.webSocket) return
                webSocketState.value = WebSocketState.Open
                // Sends every stored message, including subscriptions added while connecting and
                // those kept after a lost connection.
                subscriptions.values.forEach { webSocket.send(it.message) }
            }
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            log(InternalLogTag.AdditionalInformation.WebSocketDataSource.ListenerOnMessage, text)
            val message = runCatching { JSONObject(text) }.getOrElse {
                log(InternalLogTag.AdditionalInformation.WebSocketDataSource.Listener, "not JSON: $text")
                return
            }
            // optString yields an empty string when Id is missing. Built ids always contain
            // separators, so that matches no entry and the message is dropped.
            val id = message.optString("Id")
            val subscription = synchronized(lock) { subscriptions[id] } ?: return
            // The listeners are copied under the lock so callbacks, which run outside it, may
            // subscribe or unsubscribe without changing the set being iterated.
            val listeners = synchronized(lock) {
                when (message.optString("Action")) {
                    "Subscribed" -> subscription.state = AdditionalInformationSubscribeState.Subscribed
                    // Kept, so the next subscribe to it tries again.
                    "SubscribeFailed" -> subscription.state = AdditionalInformationSubscribeState.SubscribeFailed
                }
                subscription.listeners.toList()
            }
            // Actions other than these three are ignored after logging.
            when (message.optString("Action")) {
                "Subscribed" -> listeners.forEach { it.onSubscribed() }
                "SubscribeFailed" -> listeners.forEach { it.onSubscribeFailed() }
                "Information" -> {
                    // A row that does not parse fails alone: its listeners get the error, the other rows still arrive.
                    val parser = helper.getConfigByKey(subscription.key).parser
                    // A message without Values delivers nothing.
                    val rows = message.optJSONArray("Values") ?: JSONArray()
                    for (index in 0 until rows.length()) {
                        runCatching {
                            val row = rows.getJSONArray(index)
                            // Each row's values are taken in order, matching the config's
                            // columnNames as the parser expects.
                            parser.parse((0 until row.length()).map { row.getString(it) })
                        }.onSuccess { information ->
                            listeners.forEach { it.onInformation(information) }
                        }.onFailure { error ->
                            listeners.forEach { it.onError(error) }
                        }
                    }
                }
            }
        }

        // Answers the server's close with a normal closure; onClosed then handles the loss.
        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            webSocket.close(NORMAL_CLOSURE, null)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            onLost(webSocket, null)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            onLost(webSocket, t)
        }

        /**
         * The subscriptions stay and are sent again by the next connection, which the next
         * subscription opens; their listeners learn that the feed is interrupted.
         */
        private fun onLost(webSocket: WebSocket, error: Throwable?) {
            // A listener on several subscriptions is collected once per subscription, so it
            // receives one error for each.
            val listeners = synchronized(lock) {
                if (webSocket != this@AdditionalInformationWebSocketDataSourceImpl.webSocket) return
                this@AdditionalInformationWebSocketDataSourceImpl.webSocket = null
                webSocketState.value = WebSocketState.Close
                subscriptions.values.onEach { it.state = AdditionalInformationSubscribeState.Unsubscribed }
                    .flatMap { it.listeners }
            }
            // A clean close has no throwable, so a generic one is wrapped instead.
            val cause = error ?: IllegalStateException("Web socket closed")
            listeners.forEach { it.onError(WebSocketRetryFailedException(cause)) }
        }
    }

    private fun log(tag: InternalLogTag, message: String) {
        if (InternalLog.isEnabled()) InternalLog.d(tag, message)
    }

    private companion object {
        /**
         * The WebSocket standard's status code for a normal closure.
         */
        const val NORMAL_CLOSURE = 1000
    }
}
