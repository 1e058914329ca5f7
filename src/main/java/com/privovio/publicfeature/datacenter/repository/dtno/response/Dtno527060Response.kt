/*
 * Weekly counterpart of the daily indicator row. Its JSON keys carry a weekly prefix, yet its
 * property names match Dtno527003Response one for one.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

data class Dtno527060Response(
    @SerializedName("日期")
    val date: String?,
    @SerializedName("週K(9)")
    val kNine: String?,
    @SerializedName("週D(9)")
    val dNine: String?,
    @SerializedName("週DIF")
    val dif: String?,
    @SerializedName("週MACD")
    val macd: String?,
    @SerializedName("週DIF-週MACD")
    val difMacd: String?,
    @SerializedName("週RSI(5)")
    val rsiFive: String?,
    @SerializedName("週RSI(10)")
    val rsiTen: String?
)
