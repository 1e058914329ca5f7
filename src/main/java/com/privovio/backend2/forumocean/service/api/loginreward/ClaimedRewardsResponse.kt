package com.privovio.backend2.forumocean.service.api.loginreward

import com.google.gson.annotations.SerializedName

/**
 * 所有已領取的登入獎勵
 */
data class ClaimedRewardsResponse(
    @SerializedName("claimedRewards")
    val claimedRewards: List<ClaimedRewardResponse>?
)
