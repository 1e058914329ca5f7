/*
 * Maps one JSON object of dividend summary figures and the closing price onto nullable Strings by
 * their Chinese keys.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

data class Dtno85497843Response(
    @SerializedName("現金股利合計(TTM)(元)")
    val ttmCashDividend: String?,
    @SerializedName("平均現金股利顯示")
    val cashDividendAverage: String?,
    @SerializedName("平均殖利率顯示")
    val yieldAverage: String?,
    @SerializedName("收盤價")
    val closePrice: String?,
)
