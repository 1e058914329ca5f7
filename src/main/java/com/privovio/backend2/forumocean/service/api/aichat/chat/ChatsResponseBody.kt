/*
 * Wraps the chat records under the JSON "chats" key, null when absent.
 */
package com.privovio.backend2.forumocean.service.api.aichat.chat

import com.google.gson.annotations.SerializedName

data class ChatsResponseBody(
    @SerializedName("chats")
    val chats: List<ChatResponseBody>?
)
