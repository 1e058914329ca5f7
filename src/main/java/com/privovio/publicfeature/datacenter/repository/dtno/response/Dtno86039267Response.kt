/*
 * Gson reads one stock row, with its code, name and closing price, into nullable String properties
 * keyed by Chinese JSON names.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

data class Dtno86039267Response(
    @SerializedName("股票代號")
    val commodityId: String?,
    @SerializedName("股票名稱")
    val commodityName: String?,
    @SerializedName("收盤價")
    val closePrice: String?,
)
