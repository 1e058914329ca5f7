/*
 * Gson decodes one year-month row of valuation ratios, revenue YoY, four-quarter EPS and ROE into
 * this class through @SerializedName keys.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * Every field is a nullable String that callers must parse.
 */
data class Dtno74026648Response(
    @SerializedName("年月") val yearMonth: String?,
    @SerializedName("本益比") val peRatio: String?,
    @SerializedName("股價淨值比") val priceRatio: String?,
    @SerializedName("現金殖利率") val yield: String?,
    @SerializedName("近一個月營收YoY(%)") val yoy: String?,
    @SerializedName("近4季EPS") val eps: String?,
    @SerializedName("近4季ROE(%)") val roe: String?
)
