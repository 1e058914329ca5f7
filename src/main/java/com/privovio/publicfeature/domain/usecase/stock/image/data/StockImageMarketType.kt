/*
 * Defines the market kinds used in stock image URL queries and maps each one to its repository
 * counterpart. The when has no else branch, so adding a subclass forces a new mapping.
 */
package com.privovio.publicfeature.domain.usecase.stock.image.data

import com.privovio.publicfeature.datacenter.repository.stock.image.data.RepoStockImageMarketType

/**
 * 查詢 K 線與即時成交圖片 URL 時指定的市場種類。
 */
sealed class StockImageMarketType {
    /** 台股。 */
    data object TwStock : StockImageMarketType()

    companion object {
        internal fun StockImageMarketType.toRepoModel(): RepoStockImageMarketType {
            return when (this) {
                TwStock -> RepoStockImageMarketType.TwStock
            }
        }
    }
}
