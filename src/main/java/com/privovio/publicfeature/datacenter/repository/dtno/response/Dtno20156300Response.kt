/*
 * Gson maps each weekly row's date, DIF, MACD and DIF-MACD from Chinese JSON keys, keeping every
 * value as nullable text.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

data class Dtno20156300Response(
    @SerializedName("日期") val date: String?,
    @SerializedName("週DIF") val dif: String?,
    @SerializedName("週MACD") val macd: String?,
    @SerializedName("週DIF-週MACD") val difMacd: String?
)
