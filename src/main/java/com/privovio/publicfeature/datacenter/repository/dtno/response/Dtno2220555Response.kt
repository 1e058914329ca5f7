package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * dtno: 2220555
 */
internal data class Dtno2220555Response(
    @SerializedName("日期") val date: String = "",
    @SerializedName("日DIF (非還原)") val dif: String = "",
    @SerializedName("日MACD (非還原)") val macd: String = "",
    @SerializedName("日DIF-MACD (非還原)") val difMinusMacd: String = "",
    @SerializedName("日DIF(還原)") val originalDif: String = "",
    @SerializedName("日MACD(還原)") val originalMacd: String = "",
    @SerializedName("日DIF-MACD(還原)") val originalDifMinusMacd: String = ""
)
