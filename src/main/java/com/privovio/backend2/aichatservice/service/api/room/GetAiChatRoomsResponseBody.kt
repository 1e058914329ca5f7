/*
 * Gson fills one chat room's ID, name, pinned flag and two Long timestamps from JSON; each field
 * stays null when its key is absent.
 */
package com.privovio.backend2.aichatservice.service.api.room

import com.google.gson.annotations.SerializedName

data class GetAiChatRoomsResponseBody(
    @SerializedName("chatId")
    val chatId: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("createUnixTimeMs")
    val createUnixTimeMs: Long?,
    @SerializedName("modifyUnixTimeMs")
    val modifyUnixTimeMs: Long?,
    @SerializedName("isPinned")
    val isPinned: Boolean?
)
