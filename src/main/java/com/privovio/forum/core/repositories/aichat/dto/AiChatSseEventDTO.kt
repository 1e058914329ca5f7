/*
 * One streamed event, given as its type, content text and session ID.
 */
package com.privovio.forum.core.repositories.aichat.dto

interface AiChatSseEventDTO {
    fun type(): String
    fun content(): String
    fun sessionId(): String
}
