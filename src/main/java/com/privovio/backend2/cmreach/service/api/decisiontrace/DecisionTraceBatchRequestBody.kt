package com.privovio.backend2.cmreach.service.api.decisiontrace

import com.google.gson.annotations.SerializedName

/**
 * Decision Trace batch 請求體
 */
data class DecisionTraceBatchRequestBody(
    @SerializedName("traces")
    val traces: List<DecisionTraceRequestBody>
)
