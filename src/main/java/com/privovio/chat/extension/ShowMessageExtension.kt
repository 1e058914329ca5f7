/*
 * Marks an unread message as read once a given read timestamp has reached it.
 */
package com.privovio.chat.extension

import com.privovio.chat.model.variable.ChatMessage

/**
 * 改變ShowMessage 為已讀
 */
fun ChatMessage.ShowMessage.checkIsRead(timeStamp: Long): ChatMessage.ShowMessage {
    return when (this) {
        is ChatMessage.ShowMessage.UnRead -> {
            // The bound is inclusive: a message at 100 with a read time of 100 becomes Read.
            return if (this.timestamp <= timeStamp) {
                this.mapToRead()
            } else {
                this
            }
        }
        is ChatMessage.ShowMessage.Read -> this
    }
}
