package com.privovio.backend2.forumocean.service.api.group.v2

import com.google.gson.annotations.SerializedName

/**
 * 審核一位會員的入社申請
 */
data class Approval(
    @SerializedName("memberId")
    val memberId: Long,
    @SerializedName("isApproval")
    val isApproval: Boolean
)
