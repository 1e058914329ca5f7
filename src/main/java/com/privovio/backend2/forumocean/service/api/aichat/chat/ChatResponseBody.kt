/*
 * Holds one chat record that Gson decodes from JSON, matching each property to the key in its
 * SerializedName annotation.
 */
package com.privovio.backend2.forumocean.service.api.aichat.chat

import com.google.gson.annotations.SerializedName

/**
 * All properties are nullable, so a key absent from the JSON leaves that property null.
 */
data class ChatResponseBody(
    @SerializedName("id")
    val id: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("relatedId")
    val relatedId: String?,
    @SerializedName("isPinned")
    val isPinned: Boolean?,
    @SerializedName("createdTime")
    val createdTime: Long?,
    @SerializedName("updatedTime")
    val updatedTime: Long?,
    @SerializedName("lastUserQuestion")
    val lastUserQuestion: String?,
    @SerializedName("description")
    val description: String?
)
