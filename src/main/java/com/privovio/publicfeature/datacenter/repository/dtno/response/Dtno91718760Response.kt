package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * @property commodityId 代號
 * @property commodityName 名稱
 * @property date 日期
 * @property closePrice 收盤價
 * @property priceChange 漲跌
 * @property quoteChange 漲跌幅(%)
 * @property continent 洲別
 */
data class Dtno91718760Response(
    @SerializedName("代號")
    val commodityId: String?,
    @SerializedName("名稱")
    val commodityName: String?,
    @SerializedName("日期")
    val date: String?,
    @SerializedName("收盤價")
    val closePrice: String?,
    @SerializedName("漲跌")
    val priceChange: String?,
    @SerializedName("漲跌幅(%)")
    val quoteChange: String?,
    @SerializedName("洲別")
    val continent: String?
)
