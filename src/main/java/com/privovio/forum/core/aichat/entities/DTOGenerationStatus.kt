/*
 * Adapts a GenerationStatusDTO to GenerationStatus, forwarding chat ID, state, answer, type and
 * unusual message to the DTO, with no parsing of the state string.
 */
package com.privovio.forum.core.aichat.entities

import com.privovio.forum.core.repositories.aichat.dto.GenerationStatusDTO

internal class DTOGenerationStatus(private val dto: GenerationStatusDTO) : GenerationStatus {
    override val chatId: String get() = dto.chatId()
    override val state: String get() = dto.state()
    override val answer: String get() = dto.answer()
    override val type: String get() = dto.type()
    override val unusualMessage: String get() = dto.unusualMessage()
}
