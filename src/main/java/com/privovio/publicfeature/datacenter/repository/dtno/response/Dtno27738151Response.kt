/*
 * Maps one Gson row holding a stock's code, name, closing price and total market value as nullable
 * strings.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

data class Dtno27738151Response(
    @SerializedName("股票代號")
    val id: String?,

    @SerializedName("股票名稱")
    val name: String?,

    @SerializedName("收盤價")
    val closedPrice: String?,

    @SerializedName("總市值(億)")
    val totalMarketValue: String?
)
