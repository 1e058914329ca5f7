/*
 * Holds one price row that Gson builds from a JSON object keyed by the Chinese column names in the
 * annotations: date, open, high, low, close, change, percent change and volume.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * Every value stays a nullable String, including prices and volume, so callers must parse numbers
 * themselves and handle null when a key is absent.
 */
data class Dtno22019080Response(
    /**
     * 日期
     */
    @SerializedName("日期")
    val date: String?,
    /**
     * 開盤價
     */
    @SerializedName("開盤價")
    val openPrice: String?,
    /**
     * 最高價
     */
    @SerializedName("最高價")
    val highestPrice: String?,
    /**
     * 最低價
     */
    @SerializedName("最低價")
    val lowestPrice: String?,
    /**
     * 收盤價
     */
    @SerializedName("收盤價")
    val closingPrice: String?,
    /**
     * 漲跌
     */
    @SerializedName("漲跌")
    val priceChange: String?,
    /**
     * 漲幅(%)
     */
    @SerializedName("漲幅(%)")
    val quoteChange: String?,
    /**
     * 成交量
     */
    @SerializedName("成交量")
    val totalVolume: String?
)
