/*
 * Maps one Gson-parsed row of per-stock closing data, keyed by Chinese labels, onto nullable
 * String properties.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * The date, price and percentage stay as text, and nothing here parses or checks them.
 */
data class Dtno15954081Response(
    @SerializedName("代號")
    val stockId: String?,
    @SerializedName("名稱")
    val stockName: String?,
    @SerializedName("日期")
    val date: String?,
    @SerializedName("收盤價")
    val closePrice: String?,
    @SerializedName("漲跌")
    val priceChanged: String?,
    @SerializedName("漲幅(%)")
    val priceChangedPercentage: String?,
)
