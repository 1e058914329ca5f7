/*
 * Holds the isEnabled flag that Gson maps from an AI sentiment response.
 */
package com.privovio.backend2.forumocean.service.api.variable.response.aisentiment

import com.google.gson.annotations.SerializedName

data class AiSentimentEnableStatusResponse(
    @SerializedName("isEnabled")
    val isEnabled: Boolean
)
