package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * @param commodityId 股票代號
 * @param commodityName 股票名稱
 * @param date 日期
 * @param closePrice 收盤價
 * @param priceChange 漲跌
 * @param quoteChange 漲幅(%)
 */
data class Dtno90723684Response(
    @field:SerializedName("股票代號")
    val commodityId: String?,
    @field:SerializedName("股票名稱")
    val commodityName: String?,
    @field:SerializedName("日期")
    val date: String?,
    @field:SerializedName("收盤價")
    val closePrice: String?,
    @field:SerializedName("漲跌")
    val priceChange: String?,
    @field:SerializedName("漲幅(%)")
    val quoteChange: String?
)
