package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * The daily form of the institutional-investor columns of [Dtno50499172Response]; numbers arrive
 * as text.
 */
data class Dtno5875162Response(
    @SerializedName("日期")
    val date: String?,
    @SerializedName("外資買賣超")
    val foreignInvestorsVolume: String?,
    @SerializedName("投信買賣超")
    val investmentTrustVolume: String?,
    @SerializedName("自營商買賣超")
    val brokerVolume: String?,
    @SerializedName(value = "三大法人買賣超", alternate = ["三大法人買賣超合計"])
    val institutionalInvestorsVolume: String?,
    @SerializedName(value = "外資持股(張)", alternate = ["外資持股張數"])
    val foreignShare: String?,
    @SerializedName(value = "投信持股(張)", alternate = ["投信庫存"])
    val investmentTrustShare: String?,
    @SerializedName("自營商持股(張)")
    val brokerShare: String?,
    @SerializedName("三大法人持股合計")
    val institutionalInvestorsShare: String?,
    @SerializedName("外資持股比率(%)")
    val foreignSharePercentage: String?,
    @SerializedName("投信持股比率(%)")
    val investmentTrustSharePercentage: String?,
    @SerializedName("自營商持股比率(%)")
    val brokerSharePercentage: String?,
    @SerializedName("三大法人持股比率(%)")
    val institutionalInvestorsSharePercentage: String?,
)
