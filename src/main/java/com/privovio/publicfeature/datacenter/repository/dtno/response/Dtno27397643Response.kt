/*
 * Gson target for one row pairing a date with the monthly close and the price-to-book ratio, all
 * kept as nullable strings.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

data class Dtno27397643Response(
    @SerializedName("日期")
    val date: String? = null,
    @SerializedName("月收盤")
    val closePrice: String? = null,
    @SerializedName("股價淨值比")
    val pbRatio : String? = null
)
