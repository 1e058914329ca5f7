/*
 * Mirrors the view model's estimate price into the fragment until the collecting coroutine is
 * cancelled.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.order

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

internal class EstimatePriceObserver(private val fragment: VirtualTradeOrderFragment) {

    suspend operator fun invoke(scope: CoroutineScope) {
        fragment.viewModel.state
            .map { it.estimatePrice }
            .distinctUntilChanged()
            .collectLatest {
                fragment.updateEstimatePrice(it)
            }
    }
}
