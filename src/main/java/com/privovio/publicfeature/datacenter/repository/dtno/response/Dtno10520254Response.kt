/*
 * Holds one row of year-month price data parsed by Gson, with each value kept as an unparsed
 * nullable string.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * No property has a default, so Kotlin code must pass all eight. A key missing from the JSON still
 * leaves that property null.
 */
data class Dtno10520254Response(
    @SerializedName("年月")
    val date: String?,
    @SerializedName("開盤價")
    val openPrice: String?,
    @SerializedName("最高價")
    val highestPrice: String?,
    @SerializedName("最低價")
    val lowestPrice: String?,
    @SerializedName("收盤價")
    val closingPrice: String?,
    @SerializedName("漲跌")
    val priceChange: String?,
    @SerializedName("漲幅(%)")
    val quoteChange: String?,
    @SerializedName("成交量")
    val totalVolume: String?
)
