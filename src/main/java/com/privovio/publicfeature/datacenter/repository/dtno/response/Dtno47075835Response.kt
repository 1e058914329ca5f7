/*
 * Holds one stock's daily net buy or sell amounts for foreign investors, investment trusts,
 * dealers and all institutions, plus its short-selling change, parsed by Gson from Chinese-keyed
 * JSON.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * Per the keys, trade amounts are in hundred-million units and the short-selling change is in
 * lots; all arrive as nullable strings.
 */
data class Dtno47075835Response(
    @SerializedName("股票代號")
    val commodityId: String?,
    @SerializedName("股票名稱")
    val commodityName: String?,
    @SerializedName("日期")
    val date: String?,
    @SerializedName("外資買賣超金額(億)")
    val foreignTrade: String?,
    @SerializedName("投信買賣超金額(億)")
    val investmentTrustTrade: String?,
    @SerializedName("自營商買賣超金額(億)")
    val dealerTrade: String?,
    @SerializedName("法人買賣超金額(億)")
    val institutionalTrade: String?,
    @SerializedName("券增減(張)")
    val shortSellingChange: String?
)
