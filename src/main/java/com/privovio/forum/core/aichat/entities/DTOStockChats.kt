/*
 * Exposes a StockChatsDTO as StockChats.
 */
package com.privovio.forum.core.aichat.entities

import com.privovio.forum.core.repositories.aichat.dto.StockChatsDTO

internal class DTOStockChats(private val dto: StockChatsDTO) : StockChats {
    /**
     * Each read wraps every DTO entry in a new DTOStockChat.
     */
    override val chats: List<StockChat> get() = dto.chats().map { DTOStockChat(it) }
}
