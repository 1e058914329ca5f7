/*
 * Runs one subscription to a commodity's overview. The share option picks the board-lot or odd-lot
 * use case, CommodityOverviewFlow converts its items, commodityOverviewCatchHandler handles
 * upstream errors, and CommodityOverviewUiCollector hands each item to the view model.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.quickorder.order

import com.privovio.publicfeature.order.application.pocket.tw.view.quickorder.order.data.PocketQuickOrderOrderUiState
import com.privovio.publicfeature.order.feature.order.data.ShareOption
import com.privovio.publicfeature.order.model.Commodity

import kotlinx.coroutines.flow.catch

private class CommodityOverviewSubscription(
    private val currentState: PocketQuickOrderOrderUiState,
    private val viewModel: PocketQuickOrderOrderViewModel,
    private val commodity: Commodity
) {
    /**
     * Suspends until the source completes. Because the state is fixed at construction, a later
     * share option change needs a new subscription.
     */
    suspend operator fun invoke() {
        CommodityOverviewFlow(
            flow = when(currentState.shareOption) {
                ShareOption.BoardLot -> viewModel.boardLotTransactionUseCase.getCommodityOverview(commodity)
                ShareOption.OddLot -> viewModel.oddLotTransactionUseCase.getCommodityOverview(commodity)
            }
        ).catch(commodityOverviewCatchHandler()).collect(
            collector = CommodityOverviewUiCollector(viewModel)
        )
    }
}
