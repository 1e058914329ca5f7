/*
 * Uses the same keys and property names as Dtno90862927Response: Gson fills in a stock's daily
 * turnover figures in 億 units, their percent change and a summary line from Chinese-keyed JSON.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * Numbers arrive as nullable text, and a key absent from the JSON leaves its property null.
 */
data class Dtno90882517Response(
    @SerializedName("股票代號")
    val commodityId: String?,
    @SerializedName("股票名稱")
    val commodityName: String?,
    @SerializedName("日期")
    val date: String?,
    @SerializedName("成交金額(億)")
    val dealPrice: String?,
    @SerializedName("成交金額變動(%)")
    val dealPriceQuoteChanged: String?,
    @SerializedName("昨日成交金額(億)")
    val dealPriceForYesterday: String?,
    @SerializedName("近五日平均成交金額(億)")
    val averageDealPriceInLatestFiveDays: String?,
    @SerializedName("結語")
    val summary: String?
)
