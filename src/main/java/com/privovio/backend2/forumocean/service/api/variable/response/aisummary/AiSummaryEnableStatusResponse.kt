/*
 * Pairs a stock ID with its AI summary switch state; both fields may be null.
 */
package com.privovio.backend2.forumocean.service.api.variable.response.aisummary

import com.google.gson.annotations.SerializedName

data class AiSummaryEnableStatusResponse (
    // 股票Id
    @SerializedName("stockId")
    val stockId: String?,

    // 開關狀態
    @SerializedName("isEnabled")
    val isEnabled: Boolean?
)
