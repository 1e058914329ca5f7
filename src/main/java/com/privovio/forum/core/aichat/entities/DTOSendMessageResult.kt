/*
 * Turns a SendMessageResultDTO into a SendMessageResult whose session, chat and message IDs are
 * each fetched from the DTO when read.
 */
package com.privovio.forum.core.aichat.entities

import com.privovio.forum.core.repositories.aichat.dto.SendMessageResultDTO

internal class DTOSendMessageResult(private val dto: SendMessageResultDTO) : SendMessageResult {
    override val sessionId: String get() = dto.sessionId()
    override val chatId: String get() = dto.chatId()
    override val messageId: String get() = dto.messageId()
}
