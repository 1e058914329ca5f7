/*
 * Maps one quote row that also carries the stock's code and name onto English properties through
 * Gson, so each row identifies its own stock.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * The percent key here is 漲跌幅(%), not 漲幅(%); Gson matches keys exactly, so a mismatch leaves the
 * field null.
 */
internal data class Dtno26147820Response(
    @SerializedName("代號") val stockId: String?,
    @SerializedName("名稱") val stockName: String?,
    @SerializedName("日期") val date: String?,
    @SerializedName("開盤價") val openPrice: String?,
    @SerializedName("最高價") val highestPrice: String?,
    @SerializedName("最低價") val lowestPrice: String?,
    @SerializedName("收盤價") val closePrice: String?,
    @SerializedName("漲跌") val priceChange: String?,
    @SerializedName("漲跌幅(%)") val priceChangedPercent: String?
)
