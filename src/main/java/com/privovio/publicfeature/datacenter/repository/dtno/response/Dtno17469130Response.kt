/*
 * Gson turns each row of a monthly DIF/MACD response into this class, matching properties to
 * Chinese JSON keys via @SerializedName.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * Each indicator appears twice, split by key suffix; all values stay nullable strings that callers
 * must parse and null-check.
 */
data class Dtno17469130Response(
    @SerializedName("日期") val date: String?,
    @SerializedName("月DIF(非還原)") val dif: String?,
    @SerializedName("月MACD(非還原)") val macd: String?,
    @SerializedName("月DIF-月MACD(非還原)") val difMinusMacd: String?,
    @SerializedName("月DIF(還原)") val originalDif: String?,
    @SerializedName("月MACD(還原)") val originalMacd: String?,
    @SerializedName("月DIF-月MACD(還原)") val originalDifMinusMacd: String?
)
