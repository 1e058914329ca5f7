/*
 * Maps one JSON record of year-month, payout cycle and yield percentages onto nullable Strings, so
 * numbers arrive as text.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

data class Dtno85501246Response(
    @SerializedName("年月")
    val yearMonth: String?,
    @SerializedName("配息週期")
    val dividendCycle: String?,
    @SerializedName("最新殖利率(%)")
    val latestYield: String?,
    @SerializedName("近五年殖利率(%)")
    val fiveYearYield: String?,
)
