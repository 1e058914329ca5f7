/*
 * Follows the user's trade-option choices from the view model's channel, limited to the trade
 * options given for the current share option.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.regular

import com.privovio.publicfeature.order.feature.order.data.TradeOption
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * 根據可用的交易選項監聽交易類別切換
 *
 * @param viewModel [PocketRegularOrderViewModel]
 */
@FlowPreview
@ExperimentalCoroutinesApi
internal class TradeOptionFlatMapLatest(
    private val viewModel: PocketRegularOrderViewModel
) : suspend (FlowCollector<TradeOption>, Array<TradeOption>) -> Unit {
    /**
     * tradeOptions is this run's allowed set; the next set cancels this call through
     * transformLatest.
     */
    override suspend fun invoke(
        flowCollector: FlowCollector<TradeOption>,
        tradeOptions: Array<TradeOption>
    ) {
        // onStart emits before any channel item is read, and only items received after this point
        // are seen.
        flowCollector.emitAll(
            flow = viewModel
                .tradeOptionChannel
                .receiveAsFlow()
                .tradeOptionMapFlow(tradeOptions)
                .onStart(
                    action = tradeOptionFlowStart(tradeOptions)
                )
        )
    }
}
