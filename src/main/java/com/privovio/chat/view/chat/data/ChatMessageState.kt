package com.privovio.chat.view.chat.data

import com.privovio.chat.model.variable.ChatMessage

/**
 * The rows to show and, after jumping to a replied message, the position to scroll to once.
 */
data class ChatMessageState(
    val messages: List<ChatMessage>,
    val focusOnTargetPosition: FocusOnEvent<Int>? = null
)
