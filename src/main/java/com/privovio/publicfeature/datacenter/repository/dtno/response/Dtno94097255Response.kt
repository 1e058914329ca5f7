/*
 * Gson maps each JSON object with these Chinese keys onto one stock's record of two cash dividend
 * entries. Every field is a nullable String, so absent keys become null and dates and amounts stay
 * unparsed text.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

internal data class Dtno94097255Response(
    @SerializedName("股票代號")
    val stockId: String?,
    @SerializedName("股票名稱")
    val stockName: String?,
    @SerializedName("除息日")
    val exDividendDate: String?,
    @SerializedName("每單位現金股利(元)")
    val dividendPerShare: String?,
    @SerializedName("收益分配發放日")
    val paymentDate: String?,
    @SerializedName("實際配發公布日")
    val declarationDate: String?,
    @SerializedName("除息日1")
    val exDividendDate1: String?,
    @SerializedName("每單位現金股利(元)1")
    val dividendPerShare1: String?,
    @SerializedName("收益分配發放日1")
    val paymentDate1: String?,
    @SerializedName("實際配發公布日1")
    val declarationDate1: String?
)
