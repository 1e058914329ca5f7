package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * 報酬分析; the weekly title is also read in the "1周報酬%" form of the other ETF tables.
 */
data class Dtno59980089Response(
    @SerializedName("股票代號")
    val stockId: String?,
    @SerializedName("股票名稱")
    val stockName: String?,
    @SerializedName(value = "週報酬%", alternate = ["1周報酬%"])
    val weeklyProfit: String?,
    @SerializedName(value = "月報酬%", alternate = ["1月報酬%"])
    val monthlyProfit: String?,
    @SerializedName(value = "季報酬%", alternate = ["1季報酬%"])
    val quarterlyProfit: String?,
    @SerializedName(value = "年報酬%", alternate = ["1年報酬%"])
    val yearlyProfit: String?,
)
