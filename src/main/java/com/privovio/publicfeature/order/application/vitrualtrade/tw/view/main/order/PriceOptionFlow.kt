/*
 * Chooses the price actions sent to a given collector: one close-price selection when the flag is
 * set, otherwise start actions built from the commodity overview followed by actions derived from
 * each share option.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.order

import com.privovio.publicfeature.order.feature.order.data.PriceOption
import com.privovio.publicfeature.order.feature.order.data.ShareOption
import com.privovio.publicfeature.order.usecase.common.order.data.CommodityOverview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transformLatest

internal class PriceOptionFlow(
    private val shareOptionFlow: StateFlow<ShareOption>,
    private val viewModel: VirtualTradeOrderViewModel,
    private val commodityOverviewFlow: Flow<CommodityOverview?>
) : suspend (FlowCollector<VirtualTradeOrderViewModel.PriceAction>, Boolean) -> Unit {
    override suspend fun invoke(
        request: FlowCollector<VirtualTradeOrderViewModel.PriceAction>,
        showAddRemoveButton: Boolean
    ) {
        val flow: Flow<VirtualTradeOrderViewModel.PriceAction> = if (showAddRemoveButton) {
            // A one-element flow, so the call returns right after this action.
            flowOf(VirtualTradeOrderViewModel.PriceAction.SetOption(PriceOption.ClosePrice()))
        } else {
            // transformLatest drops the work for an older share option when a newer one arrives; a
            // StateFlow never completes, so this branch runs until cancelled.
            shareOptionFlow
                .transformLatest(PriceOptionTransform(viewModel))
                .onStart(PriceOptionOnStart(commodityOverviewFlow))
        }
        request.emitAll(flow)
    }
}
