package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * ETF資產規模
 * @property stockId 股票代號
 * @property stockName 股票名稱
 * @property assetSize 資產規模(億)
 * @property monthlyGrowth 月成長(億)
 * @property monthlyGrowthRate 月增率(%)
 */
data class Dtno82062300Response(
    @SerializedName("股票代號")
    val stockId: String?,
    @SerializedName("股票名稱")
    val stockName: String?,
    @SerializedName("資產規模(億)")
    val assetSize: String?,
    @SerializedName("月成長(億)")
    val monthlyGrowth: String?,
    @SerializedName("月增率(%)")
    val monthlyGrowthRate: String?
)
