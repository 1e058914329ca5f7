package com.privovio.forum.core.repositories.spaces.chat

import kotlinx.coroutines.delay

/**
 * suspend until chat server connected.
 */
internal suspend fun WebSocketChats.awaitConnected() {
    // Polls every 50 ms with no timeout, so it waits until cancelled if the socket never connects.
    while (state != ConnectState.CONNECTED) {
        delay(50)
    }
}
