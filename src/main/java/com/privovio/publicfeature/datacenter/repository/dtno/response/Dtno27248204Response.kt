package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * 三大法人買賣超清單
 */
data class Dtno27248204Response(
    @SerializedName("日期")
    val date: String?,

    @SerializedName("外資買賣超")
    val foreignBoughtSold: String?,

    @SerializedName("投信買賣超")
    val entrustBoughtSold: String?,

    @SerializedName("自營商買賣超")
    val dealerBoughtSold: String?,

    @SerializedName("三大法人買賣超")
    val institutionalInvestorsBoughtSold: String?,

    @SerializedName("收盤價")
    val closePrice: String?,

    @SerializedName("官股買賣超")
    val officialBanksBoughtSold: String?,

    @SerializedName("官股庫存")
    val officialBanksInventory: String?,

    @SerializedName("官股持股比率(%)")
    val officialBanksHoldingRate: String?,
)
