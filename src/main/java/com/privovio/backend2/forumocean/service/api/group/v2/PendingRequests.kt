package com.privovio.backend2.forumocean.service.api.group.v2

import com.google.gson.annotations.SerializedName

/**
 * 待審核的入社申請: one page; [lastTimestamp] asks for the next.
 */
data class PendingRequests(
    @SerializedName("pendingList")
    val pendingList: List<PendingRequest>?,
    @SerializedName("lastTimestamp")
    val lastTimestamp: Long?
)

/**
 * One member's request to join, with their reason
 */
data class PendingRequest(
    @SerializedName("memberId")
    val memberId: Long?,
    @SerializedName("applyReason")
    val applyReason: String?,
    @SerializedName("timestamp")
    val timestamp: Long?
)
