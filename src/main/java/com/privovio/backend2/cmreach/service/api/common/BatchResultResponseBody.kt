package com.privovio.backend2.cmreach.service.api.common

import com.google.gson.annotations.SerializedName

/**
 * 批次回應格式
 */
data class BatchResultResponseBody(
    @SerializedName("accepted")
    val accepted: Int?,
    @SerializedName("rejected")
    val rejected: List<RejectedItemBody>?
)
