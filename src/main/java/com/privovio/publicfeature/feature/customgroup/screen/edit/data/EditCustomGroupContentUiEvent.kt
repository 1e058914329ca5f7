/*
 * Defines the closed set of seven events the custom group content editor can emit, covering
 * navigation requests and success or failure results, so a when over the type must handle each
 * case.
 */
package com.privovio.publicfeature.feature.customgroup.screen.edit.data

import com.privovio.publicfeature.feature.customgroup.view.edit.content.data.EditCustomGroupContentTab

sealed class EditCustomGroupContentUiEvent {

    data class OpenAddStockPage(val groupContentTab: EditCustomGroupContentTab) : EditCustomGroupContentUiEvent()

    data object AddPopularStocksSuccess : EditCustomGroupContentUiEvent()

    data object AddPopularStocksFailed : EditCustomGroupContentUiEvent()

    /**
     * Carries the current group id plus the stocks and group ids from an earlier recognition pass;
     * either list may be empty.
     */
    data class OpenImageRecognition(
        val currentGroupId: String,
        val previousRecognizedStocks: List<EditCustomGroupContentTab.StockItem>,
        val previousSelectedGroupIds: List<String>
    ) : EditCustomGroupContentUiEvent()

    data object DeleteStockSuccess : EditCustomGroupContentUiEvent()

    data object DeleteStockFailed : EditCustomGroupContentUiEvent()

    /**
     * Reordering has only a failure event here, with no matching success case.
     */
    data object UpdateStockOrderFailed : EditCustomGroupContentUiEvent()
}
