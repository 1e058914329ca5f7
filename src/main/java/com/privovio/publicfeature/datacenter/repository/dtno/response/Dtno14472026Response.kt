/*
 * Holds one JSON row, read by Gson, that pairs a stock's close price, change, change percentage
 * and date with a second set of the same four values.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * Each pm property uses its plain twin's JSON key with a pm suffix; all values stay nullable text.
 */
data class Dtno14472026Response(

    @SerializedName("代號")
    val stockId: String?,

    @SerializedName("名稱")
    val stockName: String?,

    @SerializedName("收盤價")
    val closePrice: String?,

    @SerializedName("漲跌")
    val priceChanged: String?,

    @SerializedName("漲幅(%)")
    val priceChangedPercentage: String?,

    @SerializedName("日期")
    val date: String?,

    @SerializedName("收盤價pm")
    val pmClosePrice: String?,

    @SerializedName("漲跌pm")
    val pmPriceChanged: String?,

    @SerializedName("漲幅(%)pm")
    val pmPriceChangedPercentage: String?,

    @SerializedName("日期pm")
    val pmDate: String?,
)
