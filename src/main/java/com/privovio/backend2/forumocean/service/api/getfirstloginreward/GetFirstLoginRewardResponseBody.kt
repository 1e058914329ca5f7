package com.privovio.backend2.forumocean.service.api.getfirstloginreward

import com.google.gson.annotations.SerializedName

/**
 * 首次登入獎勵: whether this is the first login and whether it was claimed
 */
data class GetFirstLoginRewardResponseBody(
    @SerializedName("isFirstLogin")
    val isFirstLogin: Boolean?,
    @SerializedName("hasClaimed")
    val hasClaimed: Boolean?
)
