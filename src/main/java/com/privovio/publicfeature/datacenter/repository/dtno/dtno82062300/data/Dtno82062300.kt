package com.privovio.publicfeature.datacenter.repository.dtno.dtno82062300.data

/**
 * 百萬元以上大戶持有明細
 *
 * @property stockId 股票代碼
 * @property stockName 股票名稱
 * @property assetSize 資產規模(法人機構)
 * @property monthlyGrowth 當月成長數(法人機構)
 * @property monthlyGrowthRate 當月成長率(法人機構)
 */
data class Dtno82062300(
    val stockId: String,
    val stockName: String,
    val assetSize: Double?,
    val monthlyGrowth: Double?,
    val monthlyGrowthRate: Double?
)
