package com.privovio.backend2.forumocean.service.api.group.v2

import com.google.gson.annotations.SerializedName

/**
 * 申請加入社團
 */
data class JoinGroupRequest(
    @SerializedName("applyReason")
    val applyReason: String
)
