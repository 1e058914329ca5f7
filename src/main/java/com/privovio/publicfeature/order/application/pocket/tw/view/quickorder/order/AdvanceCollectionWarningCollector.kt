/*
 * Collects commodities and asks the view model to check the advance collection warning for each
 * one, passing only the commodity id.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.quickorder.order

import com.privovio.publicfeature.order.model.Commodity

import kotlinx.coroutines.flow.FlowCollector

/**
 * 處理收款示警檢查的收集器
 */
private class AdvanceCollectionWarningCollector(
    private val viewModel: PocketQuickOrderOrderViewModel
) : FlowCollector<Commodity> {
    override suspend fun emit(value: Commodity) {
        viewModel.checkAdvanceCollectionWarning(value.id)
    }
}
