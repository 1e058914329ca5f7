/*
 * Holds one Gson-decoded row giving a date's five-day and twenty-day average prices as nullable
 * strings.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

internal data class Dtno61605010Response(
    @SerializedName("日期")
    val date: String?,
    @SerializedName("5日均價")
    val fiveDayAveragePrice: String?,
    @SerializedName("20日均價")
    val twentyDayAveragePrice: String?
)
