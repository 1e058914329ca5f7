/*
 * Gson maps the AI chat permission reply into this class. Every property is nullable, so any key
 * missing from the JSON reads as null.
 */
package com.privovio.backend2.forumocean.service.api.aichat.permission

import com.google.gson.annotations.SerializedName

data class GetAiChatPermissionResponseBody(
    @SerializedName("hasAccess") val hasAccess: Boolean?,
    @SerializedName("remainingQuota") val remainingQuota: Int?,
    @SerializedName("maxQuota") val maxQuota: Int?,
    @SerializedName("resetAt") val resetAt: Long?
)
