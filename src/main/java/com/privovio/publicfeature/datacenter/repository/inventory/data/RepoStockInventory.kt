/*
 * Models one stock's holdings and merges two records of the same stock by trade type.
 */
package com.privovio.publicfeature.datacenter.repository.inventory.data

/**
 * 個股庫存
 *
 * @property stockId 個股代碼
 * @property holdings 持股列表
 */
data class RepoStockInventory(
    val stockId: String,
    val holdings: List<RepoInventoryHolding>
)

/**
 * 將兩筆個股合併
 *
 * @receiver 個股庫存
 * @param other 個股庫存
 *
 * @return 合併過後的
 */
fun RepoStockInventory.merge(other: RepoStockInventory): RepoStockInventory {
    /**
     * 融資融券類別持股
     * key: 融資融券類型
     * value: 持股
     */
    val tradeTypeHoldingMap = this.holdings.associateBy { it.tradeType }.toMutableMap()
    other.holdings.forEach { holding ->
        val key = holding.tradeType
        var value = holding
        // For a matching trade type, share, cost and dividends are summed, so 100 and 50 shares
        // give 150. The receiver's firstBuyDateInMillis is kept, and an unmatched type is added
        // unchanged.
        tradeTypeHoldingMap[key]?.let {
            value = it.copy(
                share = it.share + holding.share,
                totalCost = it.totalCost + holding.totalCost,
                cashDividend = it.cashDividend + holding.cashDividend,
                shareDividend = it.shareDividend + holding.shareDividend
            )
        }
        tradeTypeHoldingMap[key] = value
    }

    /**
     * stockId always comes from the receiver, and other's stockId is never compared.
     */
    return this.copy(
        holdings = tradeTypeHoldingMap.values.toList()
    )
}
