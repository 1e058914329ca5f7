package com.privovio.publicfeature.feature.stockguru.view.entry.data

/**
 * StockGuruEntry ui action
 */
sealed class StockGuruEntryUiAction {

    /**
     * Open edit mode
     */
    data object OnOpenEditMode : StockGuruEntryUiAction()

    /**
     * Close edit mode
     */
    data object OnCloseEditMode : StockGuruEntryUiAction()

    /**
     * Open the stock guru bottom sheet dialog
     */
    data object OpenStockGuruBottomSheetDialog : StockGuruEntryUiAction()

    /**
     * Open the stock guru teaching dialog
     */
    data object OpenStockGuruTeachingDialog : StockGuruEntryUiAction()

    /**
     * On StockGuruEntry intersection changed
     *
     * @property isIntersection true, intersect with other view.
     */
    data class OnIntersectionChange(
        val isIntersection: Boolean
    ) : StockGuruEntryUiAction()
}
