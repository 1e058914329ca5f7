/*
 * Maps to a JSON object with a single non-nullable "isPinned" boolean.
 */
package com.privovio.backend2.forumocean.service.api.aichat.chat

import com.google.gson.annotations.SerializedName

data class UpdatePinnedRequestBody(
    @SerializedName("isPinned")
    val isPinned: Boolean
)
