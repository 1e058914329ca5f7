package com.privovio.backend2.forumocean.service.api.loginreward

import com.google.gson.annotations.SerializedName

/**
 * 登入獎勵活動: the days checked in and each day's reward
 */
data class LoginRewardStatusResponse(
    @SerializedName("campaignId")
    val campaignId: Int?,
    @SerializedName("checkedInDays")
    val checkedInDays: Int?,
    @SerializedName("hasCheckedInToday")
    val hasCheckedInToday: Boolean?,
    @SerializedName("rewards")
    val rewards: List<LoginRewardResponse>?
)
