/*
 * Holds one Gson-decoded stock row with the same JSON keys as Dtno62179349Response but different
 * Kotlin property names.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable because a missing JSON key leaves that field null.
 */
internal data class Dtno62179350Response(
    @SerializedName("代號")
    val stockId: String?,
    @SerializedName("名稱")
    val stockName: String?,
    @SerializedName("總市值(億)_差額")
    val marketCapDifference: String?,
    @SerializedName("收盤價")
    val closePrice: String?,
    @SerializedName("漲跌")
    val change: String?,
    @SerializedName("漲幅(%)")
    val changeRate: String?
)
