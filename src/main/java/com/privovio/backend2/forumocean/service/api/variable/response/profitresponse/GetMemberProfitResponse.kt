/*
 * Gson model holding a stock count, a Profit value, a pr field, and a Long start and end time.
 * Gson writes the capitalized keys, also reads the lowercase ones, and leaves absent fields null.
 */
package com.privovio.backend2.forumocean.service.api.variable.response.profitresponse

import com.google.gson.annotations.SerializedName

data class GetMemberProfitResponse(
    @SerializedName(value = "StockCount", alternate = ["stockCount"])
    val stockCount: Int?,
    @SerializedName(value = "Profit", alternate = ["profit"])
    val profit: Profit?,
    @SerializedName(value = "PR", alternate = ["pr"])
    val pr: PR?,
    @SerializedName(value = "StartTime", alternate = ["startTime"])
    val startTime: Long?,
    @SerializedName(value = "EndTime", alternate = ["endTime"])
    val endTime: Long?
)
