package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * 漲跌資訊
 *
 * @property id 股票代號
 * @property name 股票名稱
 * @property openPrice 開盤價
 * @property highestPrice 最高價
 * @property lowestPrice 最低價
 * @property closePrice 收盤價
 * @property priceChanged 漲跌
 * @property priceChangedPercentage 漲幅(%)
 * @property isHitLimitPrice 是否漲跌停
 */
data class Dtno22348951Response(
    @SerializedName("股票代號")
    val id: String?,
    @SerializedName("股票名稱")
    val name: String?,
    @SerializedName("開盤價")
    val openPrice: String?,
    @SerializedName("最高價")
    val highestPrice: String?,
    @SerializedName("最低價")
    val lowestPrice: String?,
    @SerializedName("收盤價")
    val closePrice: String?,
    @SerializedName("漲跌")
    val priceChanged: String?,
    @SerializedName("漲幅(%)")
    val priceChangedPercentage: String?,
    @SerializedName("漲跌停")
    val isHitLimitPrice: String?
)
