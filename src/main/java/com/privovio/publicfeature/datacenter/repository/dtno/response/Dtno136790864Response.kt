package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 *ETF 指定時間的溢折價率、淨值、收盤價 (dtno=136790864)
 */
data class Dtno136790864Response(
    @SerializedName("日期")
    val date: String?,
    @SerializedName("折溢價(%)")
    val premiumDiscountPercentage: String?,
    @SerializedName("淨值")
    val netAssetValue: String?,
    @SerializedName("收盤價")
    val closingPrice: String?
)
