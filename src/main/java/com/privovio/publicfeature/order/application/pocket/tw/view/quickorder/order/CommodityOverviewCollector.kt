/*
 * Stores each emitted commodity overview in the view model's UI state, then applies the default
 * price from it.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.quickorder.order

import com.privovio.publicfeature.order.model.CommodityOverview

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

private class CommodityOverviewCollector(
    private val viewModel: PocketQuickOrderOrderViewModel
) : FlowCollector<CommodityOverview> {
    override suspend fun emit(value: CommodityOverview) {
        viewModel._uiState.update { oldState ->
            oldState.copy(
                commodityOverview = value,
            )
        }

        // Runs after the update, so the state already holds this overview when the default price
        // is applied.
        viewModel.applyDefaultPrice(value)
    }
}
