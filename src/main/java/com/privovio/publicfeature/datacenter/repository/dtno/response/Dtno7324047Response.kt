/*
 * Gson decodes one dated row into this class: four cost figures and 20-period Bollinger band
 * values, each matched to its Chinese JSON key through @SerializedName.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * All fields are nullable strings, so a missing key leaves null and callers do the numeric
 * parsing.
 */
data class Dtno7324047Response(
    @SerializedName("日期") val date: String?,
    @SerializedName("主力成本") val mainForce: String?,
    @SerializedName("外資成本") val foreignInvestors: String?,
    @SerializedName("投信成本") val investmentTrust: String?,
    @SerializedName("融資成本") val financing: String?,
    @SerializedName("保力加通道–頂部(20)") val bollingerBandTop: String?,
    @SerializedName("保力加通道–均線(20)") val bollingerBandAverage: String?,
    @SerializedName("保力加通道–底部(20)") val bollingerBandBottom: String?
)
