package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.order

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/** Updates the overview whenever the commodity overview in the state changes. */
internal suspend fun VirtualTradeOrderFragment.observeCommodityOverview() {
    // Unrelated state changes are filtered out; collectLatest abandons an update superseded by a
    // newer overview.
    viewModel.state
        .map { it.commodityOverview }
        .distinctUntilChanged()
        .collectLatest {
            updateOverview(it)
        }
}
