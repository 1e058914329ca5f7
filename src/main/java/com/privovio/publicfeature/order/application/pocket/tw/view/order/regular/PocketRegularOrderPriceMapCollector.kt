/*
 * Adapts a FlowCollector so that each PocketRegularOrderUiState becomes a PriceParam holding its
 * price, market, share, order and trade options, which is then passed downstream.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.regular

import com.privovio.publicfeature.order.application.pocket.tw.view.order.regular.data.PocketRegularOrderUiState

import kotlinx.coroutines.flow.FlowCollector

/**
 * 將 [PocketRegularOrderUiState] 的資料轉為 [PocketRegularOrderFragment.PriceParam]
 */
internal class PocketRegularOrderPriceMapCollector(
    private val collector: FlowCollector<PocketRegularOrderFragment.PriceParam>
) : FlowCollector<PocketRegularOrderUiState> {
    /**
     * Fields outside these five are dropped, so a downstream distinctUntilChanged can skip states
     * that differ only in other fields.
     */
    override suspend fun emit(value: PocketRegularOrderUiState) {
        collector.emit(
            PocketRegularOrderFragment.PriceParam(
                priceOption = value.priceOption,
                marketOption = value.marketOption,
                shareOption = value.shareOption,
                orderOption = value.orderOption,
                tradeOption = value.tradeOption
            )
        )
    }
}
