package com.privovio.publicfeature.feature.stockguru.view.entry.data.param

import com.privovio.publicfeature.feature.stockguru.view.entry.data.type.StockGuruEntryType

/**
 * 股魯 Entry 參數
 *
 * @param entryType [StockGuruEntryType]
 * @param layoutType [StockGuruEntryLayoutType]
 *
 */
data class StockGuruEntryParam(
    val entryType: StockGuruEntryType = StockGuruEntryType.None,
    val layoutType: StockGuruEntryLayoutType = StockGuruEntryLayoutType.Fixed
)
