package com.privovio.chat.model

import com.privovio.chat.model.variable.ChatMessage
import com.privovio.chat.model.variable.WebSocketState

/**
 * What the chat room's socket reports: the rows to show after a message arrived, and its state.
 * Called on the socket's thread.
 */
interface ChatRoomModelListener {
    fun onMessage(showMessages: List<ChatMessage>)

    fun onStateChange(state: WebSocketState)
}
