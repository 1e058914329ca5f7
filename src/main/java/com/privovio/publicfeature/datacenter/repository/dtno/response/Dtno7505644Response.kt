package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * 日收盤資訊
 */
data class Dtno7505644Response(
    @SerializedName("日期") val date : String?,
    @SerializedName("開盤價") val openPrice : String?,
    @SerializedName("最高價") val highestPrice : String?,
    @SerializedName("最低價") val lowestPrice : String?,
    @SerializedName("收盤價") val closingPrice : String?,
    @SerializedName("漲跌") val priceChange : String?,
    @SerializedName("漲跌幅(%)") val quoteChange : String?,
    @SerializedName("成交量(手)") val totalVolume : String?
)
