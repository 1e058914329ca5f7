/*
 * Gson target for one price row like Dtno8730148Response, but date reads only one key.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * totalVolume reads a different JSON key than Dtno8730148Response's, so equal names need not mean
 * equal figures.
 */
data class Dtno87549508Response(
    @SerializedName("日期")
    val date: String? = null,
    @SerializedName("開盤價")
    val openPrice: String? = null,
    @SerializedName("最高價")
    val highestPrice: String? = null,
    @SerializedName("最低價")
    val lowestPrice: String? = null,
    @SerializedName("收盤價")
    val closingPrice: String? = null,
    @SerializedName("漲跌")
    val priceChange: String? = null,
    @SerializedName("漲幅(%)")
    val quoteChange: String? = null,
    @SerializedName("成交金額(億)")
    val totalVolume: String? = null,
)
