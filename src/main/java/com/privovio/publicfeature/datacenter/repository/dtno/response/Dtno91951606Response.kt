package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * @property date 日期
 * @property openingPrice 開盤價
 * @property highestPrice 最高價
 * @property lowestPrice 最低價
 * @property closingPrice 收盤價
 * @property priceChange 漲跌
 * @property priceChangePercentage 漲幅(%)
 * @property ma20 20MA
 * @property ma60 60MA
 * @property ma240 240MA
 * @property tradingVolumeBillion 成交金額(億元)
 */
data class Dtno91951606Response(
    @SerializedName("日期")
    val date: String? = null,
    @SerializedName("開盤價")
    val openingPrice: String? = null,
    @SerializedName("最高價")
    val highestPrice: String? = null,
    @SerializedName("最低價")
    val lowestPrice: String? = null,
    @SerializedName("收盤價")
    val closingPrice: String? = null,
    @SerializedName("漲跌")
    val priceChange: String? = null,
    @SerializedName("漲幅(%)")
    val priceChangePercentage: String? = null,
    @SerializedName("20MA")
    val ma20: String? = null,
    @SerializedName("60MA")
    val ma60: String? = null,
    @SerializedName("240MA")
    val ma240: String? = null,
    @SerializedName("成交金額(億元)")
    val tradingVolumeBillion: String? = null,
)
