package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * 商品報價
 *
 * @property date 日期
 * @property openPrice 開盤價
 * @property highestPrice 最高價
 * @property lowestPrice 最低價
 * @property closingPrice 收盤價
 * @property priceChange 漲跌
 * @property quoteChange 漲幅(%)
 * @property totalVolume 成交量
 */
data class Dtno10520524Response(
    @SerializedName("日期")
    val date: String?,
    @SerializedName("開盤價")
    val openPrice: String?,
    @SerializedName("最高價")
    val highestPrice: String?,
    @SerializedName("最低價")
    val lowestPrice: String?,
    @SerializedName("收盤價")
    val closingPrice: String?,
    @SerializedName("漲跌")
    val priceChange: String?,
    @SerializedName("漲幅(%)")
    val quoteChange: String?,
    @SerializedName("成交量")
    val totalVolume: String?
)
