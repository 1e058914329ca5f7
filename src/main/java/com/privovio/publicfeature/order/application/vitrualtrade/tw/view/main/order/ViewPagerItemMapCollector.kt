/*
 * Adapts a ViewPagerItemParam collector so that it receives order UI states. It builds each param
 * from a state's commodity and share option and emits it downstream.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.order

import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.order.data.VirtualTradeOrderUiState

import kotlinx.coroutines.flow.FlowCollector

class ViewPagerItemMapCollector<T>(
    private val collector: FlowCollector<VirtualTradeOrderFragment.ViewPagerItemParam>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Smart-casts value, and a value of any other type throws ClassCastException.
        value as VirtualTradeOrderUiState
        val param = VirtualTradeOrderFragment.ViewPagerItemParam(
            commodity = value.commodity,
            shareOption = value.shareOption
        )
        collector.emit(param)
    }
}
