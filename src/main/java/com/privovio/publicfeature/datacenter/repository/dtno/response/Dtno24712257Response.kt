/*
 * Holds one dated row of the three 20-period Bollinger band lines as unparsed strings.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * The three band keys contain an en dash rather than a hyphen, so they only bind if the JSON uses
 * that exact character.
 */
internal data class Dtno24712257Response(
    @SerializedName("日期")
    val date: String?,
    @SerializedName("保力加通道–頂部(20)")
    val bollingerBandTop: String?,
    @SerializedName("保力加通道–均線(20)")
    val bollingerBandAverage: String?,
    @SerializedName("保力加通道–底部(20)")
    val bollingerBandBottom: String?
)
