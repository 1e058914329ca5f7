/*
 * Holds a nullable isRead flag for an AI summary's read status.
 */
package com.privovio.backend2.forumocean.service.api.variable.response.aisummary

import com.google.gson.annotations.SerializedName

data class AiSummaryReadStatusResponse(
    @SerializedName("isRead")
    val isRead: Boolean?
)
