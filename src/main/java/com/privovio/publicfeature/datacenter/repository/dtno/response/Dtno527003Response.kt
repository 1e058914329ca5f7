/*
 * Gson row of daily indicators keyed by date: nine-period K and D, DIF, MACD, their difference,
 * and five- and ten-period RSI, all nullable strings.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

data class Dtno527003Response(
    @SerializedName("日期")
    val date: String?,
    @SerializedName("K(9)")
    val kNine: String?,
    @SerializedName("D(9)")
    val dNine: String?,
    @SerializedName("DIF")
    val dif: String?,
    @SerializedName("MACD")
    val macd: String?,
    @SerializedName("DIF-MACD")
    val difMacd: String?,
    @SerializedName("RSI(5)")
    val rsiFive: String?,
    @SerializedName("RSI(10)")
    val rsiTen: String?
)
