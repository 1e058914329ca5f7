/*
 * Lists the one-off UI events of the custom-group screen as a closed set: two hint displays and
 * opening a specific stock page.
 */
package com.privovio.publicfeature.feature.stockguru.screen.customgroup.data

import com.privovio.publicfeature.feature.stockguru.model.response.summary.StockEventSignalType

internal sealed class CustomGroupStockGuruUiEvent {

    data class OnShowSwitchMaterialInfoHint(
        val isShowMaterialInfo: Boolean
    ) : CustomGroupStockGuruUiEvent()

    data object OnShowSwitchItemHint : CustomGroupStockGuruUiEvent()

    /**
     * The signal type defaults to null, so this event can be raised without one.
     */
    data class EnterSpecificStockPage(
        val stockId: String,
        val stockName: String,
        val stockEventSignalType: StockEventSignalType? = null
    ) : CustomGroupStockGuruUiEvent()
}
