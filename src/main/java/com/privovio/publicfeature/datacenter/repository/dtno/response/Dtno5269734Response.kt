/*
 * Gson maps one broker row per stock, with names, codes, price, net-trade percentage and a
 * new-listing flag, all kept as nullable strings.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * overTrade accepts either the net-buy or the net-sell percentage key, so buy and sell lists can
 * share this class.
 */
data class Dtno5269734Response(
    @SerializedName("股票代號")
    val stockId: String?,
    @SerializedName("股票名稱")
    val stockName: String?,
    @SerializedName("秘密券商")
    val brokerName: String?,
    @SerializedName("券商代號")
    val brokerId: String?,
    @SerializedName("股價")
    val price: String?,
    @SerializedName(value = "買超(%)", alternate = ["賣超(%)"])
    val overTrade: String?,
    @SerializedName("新上榜")
    val newOnChartFlag: String?
)
