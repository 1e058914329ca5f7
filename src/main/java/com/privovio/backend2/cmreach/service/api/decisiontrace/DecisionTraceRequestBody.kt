package com.privovio.backend2.cmreach.service.api.decisiontrace

import com.google.gson.annotations.SerializedName

/**
 * Decision Trace 單筆記錄請求體
 */
data class DecisionTraceRequestBody(
    @SerializedName("requestId")
    val requestId: String,
    @SerializedName("decisionTimeMs")
    val decisionTimeMs: Long,
    @SerializedName("result")
    val result: String,
    @SerializedName("platform")
    val platform: Int,
    @SerializedName("deviceId")
    val deviceId: String? = null,
    @SerializedName("memberId")
    val memberId: Long? = null,
    @SerializedName("campaignId")
    val campaignId: String? = null,
    @SerializedName("outcomeContentId")
    val outcomeContentId: String? = null,
    @SerializedName("reason")
    val reason: String? = null,
    @SerializedName("placement")
    val placement: String? = null,
    @SerializedName("attrsArr")
    val attrsArr: Map<String, List<String>>? = null,
    @SerializedName("source")
    val source: String = "client",
    @SerializedName("stage")
    val stage: String = "CLIENT_DELIVER"
)
