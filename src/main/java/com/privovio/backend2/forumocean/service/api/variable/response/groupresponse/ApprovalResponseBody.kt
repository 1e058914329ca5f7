package com.privovio.backend2.forumocean.service.api.variable.response.groupresponse

import com.google.gson.annotations.SerializedName

/**
 * 待審核的入社申請 (V1): who asks and why
 */
data class ApprovalResponseBody(
    @SerializedName("memberId")
    val memberId: Long?,
    @SerializedName("reason")
    val reason: String?
)
