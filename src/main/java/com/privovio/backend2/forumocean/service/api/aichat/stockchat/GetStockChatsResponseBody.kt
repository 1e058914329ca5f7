/*
 * Gson maps the stock chat list reply here; a missing "chats" key leaves the list null.
 */
package com.privovio.backend2.forumocean.service.api.aichat.stockchat

import com.google.gson.annotations.SerializedName

data class GetStockChatsResponseBody(
    @SerializedName("chats") val chats: List<StockChatResponseBody>?
)
