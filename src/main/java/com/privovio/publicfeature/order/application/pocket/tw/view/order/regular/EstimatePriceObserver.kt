/*
 * Pushes the view model's estimated price into the fragment, and calls the fragment only when the
 * price actually changes.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.regular

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * 处理预估价格显示
 */
class EstimatePriceObserver(private val fragment: PocketRegularOrderFragment) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Suspends for as long as the state flow is collected; collectLatest restarts the block
        // for each newer price.
        fragment.viewModel.state.map { it.estimatePrice }
            .distinctUntilChanged()
            .collectLatest { estimatePrice ->
                fragment.updateEstimatePrice(estimatePrice)
            }
    }
}
