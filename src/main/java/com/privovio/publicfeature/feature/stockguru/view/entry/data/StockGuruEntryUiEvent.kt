package com.privovio.publicfeature.feature.stockguru.view.entry.data

import com.privovio.publicfeature.feature.stockguru.view.entry.data.type.StockGuruEntryType

/**
 * StockGuruEntry ui event
 */
sealed class StockGuruEntryUiEvent {

    /**
     * Open the stock guru bottom sheet dialog
     *
     * @property entryType [StockGuruEntryType]
     */
    data class OpenStockGuruBottomSheetDialog(
        val entryType: StockGuruEntryType
    ) : StockGuruEntryUiEvent()

    /**
     * Open the stock guru teaching dialog
     *
     * @property entryType [StockGuruEntryType]
     */
    data class OpenStockGuruTeachingDialog(
        val entryType: StockGuruEntryType
    ) : StockGuruEntryUiEvent()
}
