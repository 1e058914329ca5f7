/*
 * Gson maps three JSON keys onto nullable strings, and a key missing from the JSON leaves its
 * field null.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

data class Dtno39233580Response(
    @SerializedName("股票代號")
    val stockId: String?,
    @SerializedName("散戶買賣超_合計")
    val retailVolumeSum: String?,
    @SerializedName("主力買賣超_合計")
    val majorVolumeSum: String?,
)
