package com.privovio.publicfeature.datacenter.repository.dtno.dtno150742637.data

/**
 * 個股目標價 dtno150742637 API 回傳資料.
 *
 * @property stockId 股票代號
 * @property consensusTargetPrice 一致預期目標價
 * @property potentialReturnRate 潛在報酬率
 * @property highestTargetPrice 最高目標價
 * @property lowestTargetPrice 最低目標價
 */
data class Dtno150742637(
    val stockId: String,
    val consensusTargetPrice: Double?,
    val potentialReturnRate: Double?,
    val highestTargetPrice: Double?,
    val lowestTargetPrice: Double?
)
