/*
 * Holds one JSON row, read by Gson, with a stock's ETF type code and its return rates over a week,
 * month, quarter, year to date and year.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * Return rates are percentages kept as nullable text, so callers must parse them and handle null
 * before doing any math.
 */
data class Dtno147097302Response(
    @SerializedName("股票代號")
    val stockId: String?,

    @SerializedName("股票名稱")
    val stockName: String?,

    @SerializedName("全部/主動/被動(ETF類型代號)")
    val etfTypeCode: String?,

    @SerializedName("近一週報酬率(%)")
    val oneWeekReturnRate: String?,

    @SerializedName("近一月報酬率(%)")
    val oneMonthReturnRate: String?,

    @SerializedName("近一季報酬率(%)")
    val oneQuarterReturnRate: String?,

    @SerializedName("年初至今報酬率(%)")
    val yearToDateReturnRate: String?,

    @SerializedName("近一年報酬率(%)")
    val oneYearReturnRate: String?,
)
