/*
 * Adapts a StockChatDTO to StockChat, delegating every property getter to the matching DTO
 * accessor; DTOStockChats builds one of these for each stock chat.
 */
package com.privovio.forum.core.aichat.entities

import com.privovio.forum.core.repositories.aichat.dto.StockChatDTO

internal class DTOStockChat(private val dto: StockChatDTO) : StockChat {
    override val id: String get() = dto.id()
    override val name: String get() = dto.name()
    override val stockId: String get() = dto.stockId()
    override val isPinned: Boolean get() = dto.isPinned()
    override val createdTime: Long get() = dto.createdTime()
    override val updatedTime: Long get() = dto.updatedTime()
    /**
     * Passed through as the DTO's Int, with no range check.
     */
    override val sentimentScore: Int get() = dto.sentimentScore()
    override val lastUserQuestion: String get() = dto.lastUserQuestion()
    override val description: String get() = dto.description()
}
