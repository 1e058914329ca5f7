/*
 * Turns each view model state into an OrderParam snapshot of the order-related fields and hands
 * each distinct snapshot to the collector built by orderParamCollector(viewModel).
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.regular

import com.privovio.publicfeature.order.feature.order.data.OrderParam
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

private suspend fun PocketRegularOrderFragment.observeOrderParam() {
    viewModel.state.map {
        // Snapshots are compared by equals, so a change in a state field not copied here reaches
        // the collector only when it yields an unequal snapshot; collectLatest cancels work on an
        // older snapshot once a newer one arrives.
        OrderParam(
            commodity = it.commodity,
            marketOption = it.marketOption,
            priceOption = it.priceOption,
            orderOption = it.orderOption,
            shareOption = it.shareOption,
            volumeOption = it.volumeOption,
            tradeOption = it.tradeOption,
            commodityOverview = it.commodityOverview,
            estimatePrice = it.estimatePrice,
            canCreditTrade = it.canCreditTrade
        )
    }.distinctUntilChanged().collectLatest(orderParamCollector(viewModel))
}
