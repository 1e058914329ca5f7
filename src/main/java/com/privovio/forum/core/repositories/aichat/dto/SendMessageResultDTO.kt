/*
 * Holds the IDs returned after sending a message: session, chat and message.
 */
package com.privovio.forum.core.repositories.aichat.dto

interface SendMessageResultDTO {
    fun sessionId(): String
    fun chatId(): String
    fun messageId(): String
}
