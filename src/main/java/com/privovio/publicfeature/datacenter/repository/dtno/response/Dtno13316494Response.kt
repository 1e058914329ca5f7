/*
 * Gson maps each JSON row, keyed by Chinese column names, to a stock's code, name, closing price,
 * change, change percentage and date.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * Every value stays a nullable String, so callers must parse numbers and handle null themselves.
 */
data class Dtno13316494Response(
    @SerializedName("代號")
    val stockId: String?,
    @SerializedName("名稱")
    val stockName: String?,
    @SerializedName("收盤價")
    val closePrice: String?,
    @SerializedName("漲跌")
    val priceChanged: String?,
    @SerializedName("漲跌幅(%)")
    val priceChangedPercentage: String?,
    @SerializedName("日期")
    val date: String?
)
