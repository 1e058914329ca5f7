package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * 每日成交資訊
 * @param commodityId 代號
 * @param commodityName 名稱
 * @param date 日期
 * @param closePrice 收盤價
 * @param priceChange 漲跌
 * @param quoteChange 漲幅(%)
 * @param datePM 日期pm
 * @param closePricePM 收盤價pm
 * @param priceChangePM 漲跌pm
 * @param quoteChangePM 漲幅(%)pm
 */
data class Dtno90723697Response(
    @field:SerializedName("代號")
    val commodityId: String?,
    @field:SerializedName("名稱")
    val commodityName: String?,
    @field:SerializedName("日期")
    val date: String?,
    @field:SerializedName("收盤價")
    val closePrice: String?,
    @field:SerializedName("漲跌")
    val priceChange: String?,
    @field:SerializedName("漲幅(%)")
    val quoteChange: String?,
    @field:SerializedName("日期pm")
    val datePM: String?,
    @field:SerializedName("收盤價pm")
    val closePricePM: String?,
    @field:SerializedName("漲跌pm")
    val priceChangePM: String?,
    @field:SerializedName("漲幅(%)pm")
    val quoteChangePM: String?
)
