/*
 * Lazily maps a flow of order UI states into ViewPagerItemParam values, and nothing runs until
 * collect is called.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.order

import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.order.data.VirtualTradeOrderUiState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ViewPagerItemMapFlow(private val flow: Flow<VirtualTradeOrderUiState>) :
    Flow<VirtualTradeOrderFragment.ViewPagerItemParam> {
    override suspend fun collect(collector: FlowCollector<VirtualTradeOrderFragment.ViewPagerItemParam>) {
        // Each collect call starts a fresh upstream collection and wraps the downstream collector
        // in ViewPagerItemMapCollector.
        flow.collect(ViewPagerItemMapCollector(collector))
    }

}
