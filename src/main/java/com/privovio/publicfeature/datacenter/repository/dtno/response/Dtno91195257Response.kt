/*
 * Gson maps one JSON record here by its Chinese keys; date, prices and percentage stay nullable
 * Strings, so callers parse them and treat a missing key as null.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

data class Dtno91195257Response(
    @SerializedName("股票代號")
    val commodityId: String?,

    @SerializedName("股票名稱")
    val commodityName: String?,

    @SerializedName("日期")
    val date: String?,

    @SerializedName("收盤價")
    val closePrice: String?,

    @SerializedName("漲跌")
    val priceChange: String?,

    @SerializedName("漲幅(%)")
    val quoteChange: String?,

    @SerializedName("結語")
    val summary: String?
)
