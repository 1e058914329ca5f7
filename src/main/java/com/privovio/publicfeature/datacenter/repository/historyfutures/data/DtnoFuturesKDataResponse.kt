/*
 * Holds one futures K-bar row that Gson fills from JSON keyed by Chinese field labels, keeping
 * every value as a nullable string.
 */
package com.privovio.publicfeature.datacenter.repository.historyfutures.data

import com.google.gson.annotations.SerializedName

/**
 * The change-percent field accepts either of two JSON keys, so rows using either label fill
 * quoteChange.
 */
data class DtnoFuturesKDataResponse(
    @SerializedName("日期")
    val date: String? = "",
    @SerializedName("開盤價")
    val openPrice: String? = "",
    @SerializedName("最高價")
    val highestPrice: String? = "",
    @SerializedName("最低價")
    val lowestPrice: String? = "",
    @SerializedName("收盤價")
    val closingPrice: String? = "",
    @SerializedName("成交量")
    val totalVolume: String? = "",
    @SerializedName("漲跌")
    val priceChange: String? = "",
    @SerializedName(value = "漲幅(%)", alternate = ["漲跌幅"])
    val quoteChange: String? = ""
)
