/*
 * Chooses where the order form's price actions come from and forwards them into the caller's
 * collector.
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

internal class PriceOptionSwitch(
    private val shareOptionFlow: StateFlow<ShareOption>,
    private val viewModel: VirtualTradeOrderViewModel,
    private val commodityOverviewFlow: Flow<CommodityOverview?>,
) {
    suspend operator fun invoke(value: Boolean, downstream: FlowCollector<Any>) {
        // When true, one close-price option is sent and the call returns. When false, the call
        // follows the share-option state and never completes, because a StateFlow never completes.
        val innerFlow = if (value) {
            flowOf(VirtualTradeOrderViewModel.PriceAction.SetOption(PriceOption.ClosePrice()))
        } else {
            // transformLatest cancels the previous relay whenever the share option changes, so
            // only one relay reads the channel at a time. The onStart step runs before the first
            // share option is handled.
            shareOptionFlow.transformLatest {
                PriceActionFlow(viewModel)(it, this)
            }.onStart(PriceOptionStart(commodityOverviewFlow))
        }
        downstream.emitAll(innerFlow)
    }
}
