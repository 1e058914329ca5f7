/*
 * Holds one row of dated price data, which Gson fills by matching each Chinese JSON key named in
 * @SerializedName to its Kotlin property.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * Every field is a nullable String, so numbers and the date arrive unparsed, and a key missing
 * from the JSON leaves its field null.
 */
data class Dtno792310Response(
    @SerializedName("日期")
    val date: String?,
    @SerializedName("開盤價")
    val openPrice: String?,
    @SerializedName("最高價")
    val highestPrice: String?,
    @SerializedName("最低價")
    val lowestPrice: String?,
    @SerializedName("收盤價")
    val closingPrice: String?,
    @SerializedName("成交量")
    val totalVolume: String?,
    @SerializedName("漲跌")
    val priceChange: String?,
    @SerializedName("漲幅(%)")
    val priceQuoteChange: String?
)
