package com.privovio.backend2.forumocean.service.api.loginreward

import com.google.gson.annotations.SerializedName

/**
 * 登入獎勵 of one day
 */
data class LoginRewardResponse(
    @SerializedName("day")
    val day: Int?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("pCoinAmount")
    val pCoinAmount: Int?,
    @SerializedName("rewardName")
    val rewardName: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("url")
    val url: String?,
    @SerializedName("imageUrl")
    val imageUrl: String?,
    @SerializedName("hasClaimed")
    val hasClaimed: Boolean?
)
