package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * 技術指標
 */
data class Dtno27323328Response(
    @SerializedName("日期")
    val date: String?,

    @SerializedName("主力成本線")
    val mainForce: String?,

    @SerializedName("外資持股成本")
    val foreignInvestors: String?,

    @SerializedName("投信持股成本")
    val investmentTrust: String?,

    @SerializedName("融資成本(推估)")
    val financing: String?,

    @SerializedName("週保利加通道–頂部值(20)")
    val bollingerBandTop: String?,

    @SerializedName("週20MA")
    val bollingerBandAverage: String?,

    @SerializedName("週保利加通道–底部值(20)")
    val bollingerBandBottom: String?,
)
