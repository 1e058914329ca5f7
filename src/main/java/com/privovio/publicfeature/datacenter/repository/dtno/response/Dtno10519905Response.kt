/*
 * Holds one row of price data parsed by Gson: a date, the open, high, low and close prices, the
 * change, the percent change and the volume, each kept as a raw nullable string.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, so a caller can leave any field out. The date can come under
 * either 日期 or 年月, and if both appear, Gson keeps the last one it reads.
 */
data class Dtno10519905Response(
    @SerializedName(value = "日期", alternate = ["年月"])
    val date: String? = null,
    @SerializedName(value = "開盤價")
    val openPrice: String? = null,
    @SerializedName(value = "最高價")
    val highestPrice: String? = null,
    @SerializedName(value = "最低價")
    val lowestPrice: String? = null,
    @SerializedName(value = "收盤價")
    val closingPrice: String? = null,
    @SerializedName(value = "漲跌")
    val priceChange: String? = null,
    @SerializedName(value = "漲幅(%)")
    val quoteChange: String? = null,
    @SerializedName(value = "成交量")
    val totalVolume: String? = null
)
