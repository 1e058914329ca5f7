package com.privovio.forum.core.repositories.spaces.chat

/**
 * Chat Websocket Connect status
 */
sealed class ConnectState {
    /**
     * Set after a completed close, and once failures pass the reconnect limit.
     */
    object DISCONNECTED : ConnectState()

    /**
     * socket is connecting
     */
    object CONNECTING : ConnectState()

    /**
     * socket is connected
     */
    object CONNECTED : ConnectState()

    /**
     * socket is retry connect
     */
    object RECONNECTING : ConnectState()

    /**
     * socket is disconnecting
     */
    object DISCONNECTING : ConnectState()
}
