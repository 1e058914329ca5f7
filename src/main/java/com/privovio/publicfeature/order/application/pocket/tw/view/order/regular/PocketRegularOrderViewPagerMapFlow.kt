/*
 * Exposes a UiState flow as a flow of ViewPagerItemParam, mapping every upstream value through
 * PocketRegularOrderViewPagerMapCollector.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.regular

import com.privovio.publicfeature.order.application.pocket.tw.view.order.regular.data.PocketRegularOrderUiState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 將 [PocketRegularOrderUiState] 轉為 [PocketRegularOrderFragment.ViewPagerItemParam]
 */
internal class PocketRegularOrderViewPagerMapFlow(
    private val flow: Flow<PocketRegularOrderUiState>,
) : Flow<PocketRegularOrderFragment.ViewPagerItemParam> {
    /**
     * Each call collects the upstream flow again with a new mapping collector, so this flow is
     * cold, and it returns or throws when that upstream collection does.
     */
    override suspend fun collect(collector: FlowCollector<PocketRegularOrderFragment.ViewPagerItemParam>) {
        flow.collect(
            PocketRegularOrderViewPagerMapCollector(
                collector = collector
            )
        )
    }
}
