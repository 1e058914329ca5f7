/*
 * Holds one row of year-month price data under the same eight JSON keys, parsed by Gson into
 * nullable strings.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * It has the same shape as Dtno10520254Response, but as a separate data class its instances never
 * equal that class's instances, even with the same values.
 */
data class Dtno10520463Response(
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
