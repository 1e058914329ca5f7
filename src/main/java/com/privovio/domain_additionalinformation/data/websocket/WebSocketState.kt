package com.privovio.domain_additionalinformation.data.websocket

/**
 * The connection state of the additional information web socket.
 */
enum class WebSocketState {
    Close,
    Connecting,
    Open
}
