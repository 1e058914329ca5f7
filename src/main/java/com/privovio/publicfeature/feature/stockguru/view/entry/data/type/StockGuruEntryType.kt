package com.privovio.publicfeature.feature.stockguru.view.entry.data.type

import androidx.compose.runtime.Immutable

/**
 * Entry 類型
 */
@Immutable
sealed class StockGuruEntryType {
    /**
     * 預設 Entry 類型
     */
    data object None: StockGuruEntryType()

    /**
     * 庫存股 股神
     */
    data object InventoryStockGuru: StockGuruEntryType()

    /**
     * 指數股 股神
     */
    data object IndexStockGuru: StockGuruEntryType()

    /**
     * 推薦股 股神
     */
    data object RecommendStockGuru: StockGuruEntryType()

    /**
     * 群組股 股神
     */
    data object CustomGroupStockGuru: StockGuruEntryType()
}
