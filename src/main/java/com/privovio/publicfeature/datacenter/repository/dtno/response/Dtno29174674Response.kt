package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * @property date 日期或年月，兩種欄位名稱都接受
 */
data class Dtno29174674Response(
    @SerializedName(value = "日期", alternate = ["年月"])
    val date: String? = null,
    @SerializedName("開盤價")
    val openPrice: String? = null,
    @SerializedName("最高價")
    val highestPrice: String? = null,
    @SerializedName("最低價")
    val lowestPrice: String? = null,
    @SerializedName("收盤價")
    val closingPrice: String? = null,
    @SerializedName("漲跌")
    val priceChange: String? = null,
    @SerializedName("漲幅(%)")
    val quoteChange: String? = null,
    @SerializedName("成交量")
    val totalVolume: String? = null,
)
