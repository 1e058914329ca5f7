/*
 * Maps one JSON row, keyed by Chinese column labels, onto nullable String properties through Gson
 * @SerializedName.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * Numbers such as the yield percent, dividend totals and market value in 億 stay raw strings, and
 * an absent key leaves its property null, so callers must parse and null-check each value.
 */
data class Dtno65662346Response(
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

    @SerializedName("連續N年發放現金股利")
    val cashDividendContinueN: String? = null,

    @SerializedName("總市值(億)")
    val marketValue100Million: String? = null,

    @SerializedName("現金股利殖利率排名")
    val rank: String? = null,

    @SerializedName("收盤價")
    val closePrice: String? = null,
)
