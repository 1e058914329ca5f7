/*
 * Holds one row of a stock quote table decoded by Gson, each field bound by @SerializedName to a
 * Chinese column label.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

data class Dtno91394388Response(
    /**
     * 股票代號
     */
    @SerializedName("股票代號")
    val stockId: String?,

    /**
     * 股票名稱
     */
    @SerializedName("股票名稱")
    val stockName: String?,

    /**
     * 收盤價
     */
    @SerializedName("收盤價")
    val closePrice: String?,

    /**
     * 漲幅(%)
     */
    @SerializedName("漲幅(%)")
    val quoteChange: String?,

    /**
     * 	漲跌停
     */
    @SerializedName("漲跌停")
    val priceChangeHitLimit: String?
)
