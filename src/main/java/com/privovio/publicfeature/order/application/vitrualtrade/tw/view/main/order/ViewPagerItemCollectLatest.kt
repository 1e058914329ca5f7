/*
 * Keeps the fragment's view pager commodity in step with the view model's state, skipping any
 * param equal to the previous one and cancelling stale updates.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.order

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

internal class ViewPagerItemCollectLatest(private val fragment: VirtualTradeOrderFragment) {
    suspend operator fun invoke() {
        ViewPagerItemMapFlow(fragment.viewModel.state)
            .distinctUntilChanged()
            .collectLatest(UpdateViewPagerCommodityAction(fragment)::invoke)
    }
}
