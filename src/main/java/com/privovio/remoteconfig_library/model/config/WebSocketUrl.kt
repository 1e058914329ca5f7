package com.privovio.remoteconfig_library.model.config

/**
 * 各站點 WebSocket Url
 *
 * @param twAdditionalInformation 台股站點
 * @param internationalAdditionalInformation 國際站點
 * @param chat Chat 打訊
 * @param forumChat 論壇聊天室打訊
 */
data class WebSocketUrl(
    val twAdditionalInformation: String,
    val internationalAdditionalInformation: String,
    val chat: String,
    val forumChat: String
) {
    companion object {
        /**
         * Built once on first access, then reused. Unlike ApiDomain, these have no trailing slash.
         * Only chat includes a path, and only the international site sets a port.
         */
        val DEFAULT by lazy {
            WebSocketUrl(
                twAdditionalInformation = "wss://author.stockapp.example",
                internationalAdditionalInformation = "wss://international.stockapp.example:8098",
                chat = "wss://talk.stockapp.example/api/websocket",
                forumChat = "wss://chatroom.stockapp.example"
            )
        }
    }
}
