/*
 * Holds one row of Bollinger band values parsed by Gson, mapping each Chinese JSON column onto an
 * English property as a nullable String.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

internal data class Dtno26124975Response(
    @SerializedName("日期") val date: String?,
    @SerializedName("保力加通道–頂部(20)") val bollingerBandTop: String?,
    @SerializedName("保力加通道–均線(20)") val bollingerBandAverage: String?,
    @SerializedName("保力加通道–底部(20)") val bollingerBandBottom: String?
)
