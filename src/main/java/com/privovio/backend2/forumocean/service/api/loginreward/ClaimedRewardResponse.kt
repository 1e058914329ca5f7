package com.privovio.backend2.forumocean.service.api.loginreward

import com.google.gson.annotations.SerializedName

/**
 * 已領取的登入獎勵
 */
data class ClaimedRewardResponse(
    @SerializedName("rewardName")
    val rewardName: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("url")
    val url: String?,
    @SerializedName("imageUrl")
    val imageUrl: String?
)
