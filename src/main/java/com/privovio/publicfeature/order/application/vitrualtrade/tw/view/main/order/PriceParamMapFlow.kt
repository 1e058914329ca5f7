/*
 * Maps a flow of order UI states into a flow of PriceParam. Nothing runs until collect is called.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.order

import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.order.data.VirtualTradeOrderUiState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PriceParamMapFlow(private val flow: Flow<VirtualTradeOrderUiState>) :
    Flow<VirtualTradeOrderFragment.PriceParam> {
    override suspend fun collect(collector: FlowCollector<VirtualTradeOrderFragment.PriceParam>) {
        // Each collect call starts a fresh upstream collection, which emits one PriceParam per
        // state in the collecting coroutine.
        flow.collect(PriceParamMapCollector(collector))
    }

}
