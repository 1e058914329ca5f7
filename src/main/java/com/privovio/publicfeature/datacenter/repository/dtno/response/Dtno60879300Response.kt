/*
 * Gson fills one stock's row here by the annotated keys; market cap, change, change rate and close
 * price stay nullable strings for callers to parse.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

data class Dtno60879300Response(
    @SerializedName("代號")
    val stockId: String?,
    @SerializedName("名稱")
    val stockName: String?,
    @SerializedName("總市值(億)")
    val totalMarketCap: String?,
    @SerializedName("漲跌")
    val change: String?,
    @SerializedName("漲幅(%)")
    val changeRate: String?,
    @SerializedName("收盤價")
    val closePrice: String?
)
