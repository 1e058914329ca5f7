/*
 * Keeps the fragment's price-related controls in step with the view model's state until the
 * collection ends or the calling coroutine is cancelled.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.order

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

internal class PriceParamCollectLatest(private val fragment: VirtualTradeOrderFragment) {
    suspend operator fun invoke() {
        // distinctUntilChanged drops params equal to the previous one, and collectLatest cancels
        // an update still running when a newer param arrives.
        PriceParamMapFlow(fragment.viewModel.state)
            .distinctUntilChanged()
            .collectLatest(UpdatePriceParamAction(fragment)::invoke)
    }
}
