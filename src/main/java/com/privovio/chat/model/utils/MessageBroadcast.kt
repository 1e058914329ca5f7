/*
 * Relays each emitted batch of chat messages from one shared flow to every active subscriber's
 * listener, unchanged and with no debounce.
 */
package com.privovio.chat.model.utils

import com.privovio.chat.model.variable.ChatMessage
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * 聊天室訊息廣播
 */
object MessageBroadcast {

    /**
     * SharedFlow
     */
    internal val sharedFlow: MutableSharedFlow<List<ChatMessage>> by lazy { MutableSharedFlow() }

    /**
     * Listener
     */
    fun interface OnMessageListener {

        /**
         * 從主題來的訊息
         */
        fun onMessage(messages: List<ChatMessage>)
    }

    /**
     * 訂閱訊息
     */
    suspend fun subscribe(listener: OnMessageListener) {
        // Collecting a shared flow never completes, so subscribe returns only when its coroutine
        // is cancelled.
        sharedFlow.collect { messages ->
            listener.onMessage(messages)
        }
    }
}
