/*
 * Holds one record decoded by Gson, mapping each labelled JSON column onto a nullable String
 * property. The annotation names, not the property names, decide which key fills which field.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * Values stay as unparsed text, so callers must convert amounts and percentages themselves, and
 * absent keys leave null.
 */
data class Dtno58070135Response (

    @SerializedName("股票代號")
    val stockId: String?,

    @SerializedName("股票名稱")
    val stockName: String?,

    @SerializedName("現股當沖(張)")
    val stockDayTrade: String?,

    @SerializedName("信用當沖(張)")
    val creditDayTrade: String?,

    @SerializedName("現沖比例(%)")
    val tradingRatio: String?,

    @SerializedName("當沖損益(千)")
    val dayTradeProfitAndLoss: String?,

    @SerializedName("當沖買進成交金額")
    val dayTradeBuyAmount: String?,

    @SerializedName("當沖賣出成交金額")
    val dayTradeSellAmount: String?,

    @SerializedName("成交量")
    val volume: String?
)
