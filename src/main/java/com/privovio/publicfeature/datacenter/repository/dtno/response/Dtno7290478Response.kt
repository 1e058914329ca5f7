/*
 * Gson decodes one daily price row into this class, matching each Chinese JSON key through
 * @SerializedName to an English property.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * Values stay nullable strings, so callers parse the numbers and handle keys missing from the
 * JSON.
 */
data class Dtno7290478Response(
    @SerializedName("日期") val date: String?,
    @SerializedName("開盤價") val openPrice: String?,
    @SerializedName("最高價") val highestPrice: String?,
    @SerializedName("最低價") val lowestPrice: String?,
    @SerializedName("收盤價") val closingPrice: String?,
    @SerializedName("漲跌") val priceChange: String?,
    @SerializedName("漲幅(%)") val quoteChange: String?,
    @SerializedName("成交量") val totalVolume: String?
)
