/*
 * Gson row of per-stock return and shareholder figures. Every value, including the two
 * recently-established fields, stays a nullable String, so callers must parse or interpret it
 * themselves.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

data class Dtno89173584Response(
    @SerializedName("股票代號")
    val id: String?,
    @SerializedName("股票名稱")
    val name: String?,
    @SerializedName("歷史年化報酬率(%)")
    val historicalAnnualizedReturnRate: String?,
    @SerializedName("成立未滿一年")
    val establishedLessThanOneYearAgo: String?,
    @SerializedName("成立未滿三年")
    val establishedLessThanThreeYearsAgo: String?,
    @SerializedName("持股人數")
    val numberOfShareholders: String?,
)
