package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * 符合月線
 */
data class Dtno12917076Response(
    @SerializedName("股票代號")
    val stockId: String?,
    @SerializedName("股票名稱")
    val stockName: String?,
    @SerializedName("殖利率(%)")
    val yieldRate: String?,
    @SerializedName("營收成長(%)")
    val revenueGrowthRate: String?,
    @SerializedName("季線上")
    val isReachMonthLine: String?
)
