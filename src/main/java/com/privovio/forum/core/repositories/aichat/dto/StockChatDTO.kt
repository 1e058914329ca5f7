/*
 * Read-only contract for one stock-linked chat entry, which adds a stock ID and a sentiment score.
 */
package com.privovio.forum.core.repositories.aichat.dto

interface StockChatDTO {
    fun id(): String
    fun name(): String
    fun stockId(): String
    fun isPinned(): Boolean
    fun createdTime(): Long
    fun updatedTime(): Long
    fun sentimentScore(): Int
    fun lastUserQuestion(): String
    fun description(): String
}
