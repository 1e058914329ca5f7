/*
 * Gson maps one JSON record keyed by Chinese column titles onto these properties: a stock's code,
 * name and date, its turnover in 億 (10^8) units and the change in it, plus a closing summary.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * All fields are nullable Strings, so a missing key reads as null and the caller must parse the
 * numbers from text.
 */
data class Dtno90862927Response(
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
