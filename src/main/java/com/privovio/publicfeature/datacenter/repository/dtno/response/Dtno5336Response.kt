package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * 查詢＿某商品某日的行情資料
 */
data class Dtno5336Response(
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

    @SerializedName("成交量")
    val totalVolume: String?,

    @SerializedName("股票名稱")
    val commodityName: String?,

    @SerializedName("成交金額(千)")
    val totalPriceInThousand: String?,

    @SerializedName("漲跌")
    val priceChange: String?,

    @SerializedName("漲幅(%)")
    val quoteChange: String?
)
