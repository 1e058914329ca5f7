package com.privovio.publicfeature.datacenter.repository.inventory.data

/**
 * 庫存持股
 *
 * @property tradeType 融資券
 * @property share 庫存股數
 * @property totalCost 總成本
 * @property cashDividend 現金股利
 * @property shareDividend 股票股利
 * @property firstBuyDateInMillis 最初進場日(時間戳記)
 */
data class RepoInventoryHolding(
    val tradeType: RepoTradeType,
    val share: Long,
    val totalCost: Double,
    val cashDividend: Double,
    val shareDividend: Double,
    val firstBuyDateInMillis: Long
)
