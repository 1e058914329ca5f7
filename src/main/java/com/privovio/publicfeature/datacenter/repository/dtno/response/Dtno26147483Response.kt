/*
 * Maps one price row onto English properties through Gson; here the 年月 column, not 日期, fills date.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * All values are nullable Strings, so a missing JSON key yields null instead of failing, and
 * numeric fields need parsing by the caller.
 */
internal data class Dtno26147483Response(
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
    @SerializedName("成交量(手)")
    val totalVolume: String?
)
