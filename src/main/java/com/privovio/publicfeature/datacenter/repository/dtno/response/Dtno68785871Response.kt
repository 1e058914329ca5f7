/*
 * Holds one decoded row of per-stock margin and short-sale changes, and Gson maps the JSON keys to
 * properties through SerializedName.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * Every amount and ratio is a nullable String that callers parse.
 */
data class Dtno68785871Response(
    @SerializedName("股票代號")
    val stockId: String?,
    @SerializedName("股票名稱")
    val stockName: String?,
    @SerializedName("日期")
    val date: String?,
    @SerializedName("融資增減")
    val financingIncreaseOrDecrease: String?,
    @SerializedName("融券增減")
    val shortSaleIncreaseOrDecrease: String?,
    @SerializedName("券資比")
    val ratio: String?,
    @SerializedName("借券賣")
    val securityLending: String?
)
