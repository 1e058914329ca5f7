/*
 * Holds one dated row of indicator values, which Gson fills by matching each JSON key named in
 * SerializedName to a nullable string property.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * Values stay as text, so callers parse the numbers and handle null.
 */
data class Dtno527071Response(
    @SerializedName("日期") val date: String?,
    @SerializedName("月K(9)") val kNine: String?,
    @SerializedName("月D(9)") val dNine: String?,
    @SerializedName("月DIF") val dif: String?,
    @SerializedName("月MACD") val macd: String?,
    @SerializedName("月DIF-月MACD") val difMacd: String?,
    @SerializedName("月RSI(5)") val rsiFive: String?,
    @SerializedName("月RSI(10)") val rsiTen: String?
)
