/*
 * Holds one price row that Gson builds from JSON: open, high, low, close, change, percent change
 * and volume for a single period.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * Here `date` is read from the year-month key rather than the date key used by the other price
 * responses, so its text may have a different form.
 */
data class Dtno22034422Response(
    /**
     * 年月
     */
    @SerializedName("年月")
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
