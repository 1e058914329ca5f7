/*
 * Lists, as one sealed class, each request the stock guru entry view can send, so a when over it
 * can be exhaustive without an else branch.
 */
package com.privovio.publicfeature.feature.stockguru.view.entry.data

import com.privovio.publicfeature.feature.stockguru.view.entry.data.param.StockGuruEntryParam

sealed class StockGuruEntryUiRequest {
    data class InitParam(val param: StockGuruEntryParam) : StockGuruEntryUiRequest()
    /**
     * Carries only the new intersection flag.
     */
    data class OnIntersectionChange(val isIntersection: Boolean) : StockGuruEntryUiRequest()
    data object OpenStockGuruTeachingDialog : StockGuruEntryUiRequest()
    data object OpenStockGuruBottomSheetDialog : StockGuruEntryUiRequest()
    data object OnOpenEditMode : StockGuruEntryUiRequest()
    data object OnCloseEditMode : StockGuruEntryUiRequest()
    data object CloseStockGuruEntry : StockGuruEntryUiRequest()
}
