/*
 * Exposes a UiState flow as a flow of PriceParam by collecting the upstream through
 * PocketRegularOrderPriceMapCollector.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.regular

import com.privovio.publicfeature.order.application.pocket.tw.view.order.regular.data.PocketRegularOrderUiState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 將 [PocketRegularOrderUiState] 的資料轉為 [PocketRegularOrderFragment.PriceParam]
 */
internal class PocketRegularOrderPriceMapFlow(
    private val flow: Flow<PocketRegularOrderUiState>
) : Flow<PocketRegularOrderFragment.PriceParam> {
    override suspend fun collect(collector: FlowCollector<PocketRegularOrderFragment.PriceParam>) {
        // Each collect starts a fresh upstream collection, so this flow is cold and adds no
        // buffering.
        flow.collect(PocketRegularOrderPriceMapCollector(collector = collector))
    }
}
