/*
 * Adapts a FlowCollector so that each PocketRegularOrderUiState it receives is reduced to a
 * ViewPagerItemParam and handed to the wrapped downstream collector.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.regular

import com.privovio.publicfeature.order.application.pocket.tw.view.order.regular.data.PocketRegularOrderUiState

import kotlinx.coroutines.flow.FlowCollector

/**
 * 將 [PocketRegularOrderUiState] 轉為 [PocketRegularOrderFragment.ViewPagerItemParam]
 */
internal class PocketRegularOrderViewPagerMapCollector(
    private val collector: FlowCollector<PocketRegularOrderFragment.ViewPagerItemParam>
) : FlowCollector<PocketRegularOrderUiState> {
    /**
     * Only commodity and shareOption are carried over and every other state field is dropped, so a
     * downstream distinctUntilChanged can treat states that differ only in other fields as
     * duplicates.
     */
    override suspend fun emit(value: PocketRegularOrderUiState) {
        collector.emit(
            PocketRegularOrderFragment.ViewPagerItemParam(
                commodity = value.commodity,
                shareOption = value.shareOption
            )
        )
    }
}
