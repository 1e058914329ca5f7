package com.privovio.chat.model

import com.privovio.chat.di.WebSocketUrlWrapper
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

/**
 * 聊天室COMMON API
 */
object ChatHelper : KoinComponent {
    /**
     * 設定websocket url
     * @param wsUrl websocket base url
     */
    fun setWebSocketUrl(wsUrl: String) {
        val koin = if (this is KoinScopeComponent) scope else getKoin().scopeRegistry.rootScope

        val wrapper = koin.get<WebSocketUrlWrapper>()
        // Replaces the shared wrapper's url, so anything reading the wrapper afterwards sees this
        // value.
        wrapper.url = wsUrl
    }

    /**
     * 設定websocket url
     * @param wsUrl websocket base url
     * @param roomId 聊天室id,可多個
     */
    fun setWebSocketUrl(wsUrl: String, vararg roomId: Long) {
        val koin = if (this is KoinScopeComponent) scope else getKoin().scopeRegistry.rootScope

        val wrapper = koin.get<WebSocketUrlWrapper>()
        val ids = roomId.joinToString(separator = ",")
        // Ids 1 and 2 give "base?chatrooms=1,2". Passing no ids leaves "chatrooms=" empty.
        val nwsUrl = "$wsUrl?chatrooms=$ids"
        wrapper.url = nwsUrl
    }
}
