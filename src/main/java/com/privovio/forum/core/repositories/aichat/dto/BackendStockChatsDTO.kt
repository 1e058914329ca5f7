/*
 * Adapts the backend stock chat list by wrapping each raw entry in a BackendStockChatDTO. A null
 * list yields an empty list.
 */
package com.privovio.forum.core.repositories.aichat.dto

import com.privovio.backend2.forumocean.service.api.aichat.stockchat.GetStockChatsResponseBody

/**
 * [GetStockChatsResponseBody] 的 DTO 包裝實作。
 *
 * @property response 原始後端回應物件
 */
class BackendStockChatsDTO(
    private val response: GetStockChatsResponseBody
) : StockChatsDTO {

    override fun chats(): List<StockChatDTO> =
        response.chats.orEmpty().map { BackendStockChatDTO(it) }
}
