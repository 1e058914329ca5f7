/*
 * Maps a shorter JSON row of yield, dividend and market-value columns, keyed in Chinese, onto
 * nullable String properties through Gson.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * Values stay unparsed strings, and any missing key leaves its property null.
 */
data class Dtno65673029Response(
    @SerializedName("股票代號")
    val stockId: String? = null,

    @SerializedName("股票名稱")
    val stockName: String? = null,

    @SerializedName("殖利率(%)")
    val yieldRate: String? = null,

    @SerializedName("近5年殖利率(%)")
    val yieldRate5Year: String? = null,

    @SerializedName("現金股利合計(元)")
    val cashDividend: String? = null,

    @SerializedName("股票股利合計(元)")
    val stockDividend: String? = null,

    @SerializedName("總市值(億)")
    val marketValue100Million: String? = null
)
