/*
 * Maps the view model state to the commodity, margin short quota and commodity flag, and refreshes
 * their three views whenever that group changes; collectLatest cancels an unfinished refresh when
 * a newer value arrives.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.order

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/** Updates commodity, quota and warning note whenever those parts of the state change. */
internal suspend fun VirtualTradeOrderFragment.observeCommodityParams() {
    viewModel.state
        .map {
            VirtualTradeOrderFragment.CommodityParam(
                commodity = it.commodity,
                marginShortQuota = it.marginShortQuota,
                commodityFlag = it.commodityFlag
            )
        }
        .distinctUntilChanged()
        .collectLatest {
            // All three updates run together, even when only one of the fields changed.
            updateCommodity(it.commodity)
            updateQuota(it.marginShortQuota)
            updateWarningNote(it.commodityFlag)
        }
}
