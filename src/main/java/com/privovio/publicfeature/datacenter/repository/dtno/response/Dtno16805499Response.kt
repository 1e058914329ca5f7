/*
 * Maps one Gson-parsed row of dated weekly indicator values onto nullable Strings.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * Each of the three values appears twice, and the paired keys differ only in their parenthesised
 * suffix. A key spelled differently leaves its property null.
 */
data class Dtno16805499Response(
    @SerializedName("日期")
    val date: String?,
    @SerializedName("週DIF(非還原)")
    val dif: String?,
    @SerializedName("週MACD(非還原)")
    val macd: String?,
    @SerializedName("週DIF-週MACD(非還原)")
    val difMinusMacd: String?,
    @SerializedName("週DIF(還原)")
    val originalDif: String?,
    @SerializedName("週MACD(還原)")
    val originalMacd: String?,
    @SerializedName("週DIF-週MACD(還原)")
    val originalDifMinusMacd: String?
)
