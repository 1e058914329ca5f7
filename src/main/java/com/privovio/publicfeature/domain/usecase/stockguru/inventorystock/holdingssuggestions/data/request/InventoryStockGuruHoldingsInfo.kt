/*
 * Models one held stock position in the domain layer and maps it, field by field, into the
 * repository request type used for holdings suggestions.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.inventorystock.holdingssuggestions.data.request

import com.privovio.publicfeature.datacenter.repository.aistockinformation.summary.data.holdingsuggestions.request.RepoHoldingsInfo

/**
 * 庫存個股資訊
 *
 * @property stockId 股票代號
 * @property stockName 股票名稱
 * @property holdings 庫存股數
 * @property averagePrice 平均成本
 * @property latestPrice 最新價格
 */
data class InventoryStockGuruHoldingsInfo(
    val stockId: String,
    val stockName: String,
    val holdings: Int,
    val averagePrice: Double,
    val latestPrice: Double
) {
    /**
     * The mapper is an extension declared inside the companion, so callers import it through
     * Companion.
     */
    companion object {
        /**
         * [InventoryStockGuruHoldingsInfo] -> [RepoHoldingsInfo]
         */
        internal fun InventoryStockGuruHoldingsInfo.toRepoInfo(): RepoHoldingsInfo {
            // Each field is copied one to one without checks, so zero or negative values pass
            // through unchanged.
            return RepoHoldingsInfo(
                stockId = stockId,
                stockName = stockName,
                holdings = holdings,
                averagePrice = averagePrice,
                latestPrice = latestPrice
            )
        }
    }
}
