/*
 * Gson target for one price row; every figure stays a string, leaving numeric parsing to callers.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * date reads either of two JSON keys via alternate; any absent key leaves its property at the null
 * default.
 */
data class Dtno8730148Response constructor(
    @SerializedName(
        value = "日期",
        alternate = ["年月"]
    )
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
    @SerializedName("成交量")
    val totalVolume: String? = null,
)
