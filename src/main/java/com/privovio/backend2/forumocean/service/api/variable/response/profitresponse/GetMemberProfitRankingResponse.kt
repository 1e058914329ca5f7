/*
 * Gson model pairing a rank with a profit. Gson writes "Rank" and "Profit", also reads the
 * lowercase forms, and leaves absent values null.
 */
package com.privovio.backend2.forumocean.service.api.variable.response.profitresponse

import com.google.gson.annotations.SerializedName

data class GetMemberProfitRankingResponse(
    @SerializedName(value = "Rank", alternate = ["rank"])
    val rank: Int?,
    @SerializedName(value = "Profit", alternate = ["profit"])
    val profit: Double?
)
