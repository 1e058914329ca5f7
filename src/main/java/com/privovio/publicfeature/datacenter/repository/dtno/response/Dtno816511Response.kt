/*
 * Maps one price record parsed by Gson, keyed by Chinese column labels, onto nine nullable
 * strings, so prices, volume and changes stay raw text.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so a key missing from the JSON leaves that field null instead of
 * failing the parse.
 */
data class Dtno816511Response(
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
    @SerializedName("開盤參考價")
    val referencePrice: String?,
    @SerializedName("漲跌")
    val priceChange: String?,
    @SerializedName("漲跌幅")
    val priceQuoteChange: String?
)
