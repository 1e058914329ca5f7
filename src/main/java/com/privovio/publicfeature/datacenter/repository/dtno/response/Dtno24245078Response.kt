/*
 * Holds a stock's code, name and turnover rate, mapped by Gson; the percentage arrives as an
 * unparsed nullable string that callers must convert.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

data class Dtno24245078Response(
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
     * 週轉率(%)
     */
    @SerializedName("週轉率(%)")
    val turnover: String?
)
