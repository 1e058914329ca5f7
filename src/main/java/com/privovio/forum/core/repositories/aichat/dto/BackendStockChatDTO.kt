/*
 * Adapts a backend stock chat response to StockChatDTO. Each field is read when its getter is
 * called, and a null value is replaced with an empty string, false or zero.
 */
package com.privovio.forum.core.repositories.aichat.dto

import com.privovio.backend2.forumocean.service.api.aichat.stockchat.StockChatResponseBody

/**
 * [StockChatResponseBody] 的 DTO 包裝實作。
 *
 * @property response 原始後端回應物件
 */
class BackendStockChatDTO(
    private val response: StockChatResponseBody
) : StockChatDTO {

    override fun id(): String = response.id.orEmpty()

    override fun name(): String = response.name.orEmpty()

    override fun stockId(): String = response.stockId.orEmpty()

    override fun isPinned(): Boolean = response.isPinned ?: false

    override fun createdTime(): Long = response.createdTime ?: 0L

    override fun updatedTime(): Long = response.updatedTime ?: 0L

    /**
     * A missing sentiment score reads as 0, which cannot be told apart from a real score of 0.
     */
    override fun sentimentScore(): Int = response.sentimentScore ?: 0

    override fun lastUserQuestion(): String = response.lastUserQuestion.orEmpty()

    override fun description(): String = response.description.orEmpty()
}
