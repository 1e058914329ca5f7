/*
 * Maps one Gson row holding a stock's code, its name and two price-change figures, all kept as
 * strings.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * Defaults are empty strings rather than null.
 */
data class Dtno27562126Response(
    @SerializedName("股票代號")
    val stockId: String = "",
    @SerializedName("股票名稱")
    val stockName: String = "",
    @SerializedName("過去20天漲幅")
    val priceChangePercentage20Days: String = "",
    @SerializedName("過去60天漲幅")
    val priceChangePercentage60Days: String = "",
)
