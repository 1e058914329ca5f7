/*
 * Holds one JSON row, read by Gson, with a stock's close price, price change, change percentage
 * and date.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * All values, numbers included, arrive as nullable text, so callers must parse them and handle
 * null.
 */
data class Dtno14471428Response(

    @SerializedName("股票代號")
    val stockId: String?,

    @SerializedName("股票名稱")
    val stockName: String?,

    @SerializedName("收盤價")
    val closePrice: String?,

    @SerializedName("漲跌")
    val priceChanged: String?,

    @SerializedName("漲幅(%)")
    val priceChangedPercentage: String?,

    @SerializedName("日期")
    val date: String?,
)
