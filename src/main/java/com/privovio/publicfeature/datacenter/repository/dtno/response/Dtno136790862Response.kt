package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * 取得指定股票的股價 (dtno=136790862)
 */
data class Dtno136790862Response(
    @SerializedName("股票代號")
    val commodityId: String?,
    @SerializedName("股票名稱")
    val commodityName: String?,
    @SerializedName("收盤價")
    val closePrice: String?
)
