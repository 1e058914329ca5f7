package com.privovio.forum.core.aichat.entities

/**
 * List of stock-based AI chats for the current user.
 */
interface StockChats {
    /**
     * In DTOStockChats this list follows the DTO's chat order, one entry each.
     */
    val chats: List<StockChat>
}
