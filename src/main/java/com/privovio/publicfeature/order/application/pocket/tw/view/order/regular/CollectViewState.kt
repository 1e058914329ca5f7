/*
 * Several child coroutines run under one coroutineScope, and each one turns the view model's state
 * into a slice, drops repeated slices with distinctUntilChanged, and hands the slice to one
 * fragment update method. collectLatest cancels an unfinished update when a newer slice arrives.
 * No collector waits on another, so a fragment update must not rely on another collector having
 * run first. A failure in any child cancels the whole scope, and with it every other collector.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.regular

import com.privovio.publicfeature.order.feature.order.data.OrderParam
import com.privovio.publicfeature.order.feature.order.data.TradeOption
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch

/**
 * Binds the view model's state to the regular order page, one part of the page per collector, each
 * redrawn only when its part of the state changes; events are handled one at a time and then
 * reported handled. Returns when the caller's scope is cancelled.
 */
internal suspend fun PocketRegularOrderViewModel.collectViewState(fragment: PocketRegularOrderFragment) = coroutineScope {
    launch {
        // The key is a pair, so a change to either commodity or shareOption redraws both the pager
        // and the share option.
        state.map { it.commodity to it.shareOption }.distinctUntilChanged().collectLatest { (commodity, shareOption) ->
            fragment.updateViewPagerCommodity(commodity, shareOption)
            fragment.updateShareOption(shareOption)
        }
    }
    launch {
        state.map { it.marketOption }.distinctUntilChanged().collectLatest { fragment.updateMarketOption(it) }
    }
    launch {
        // marketOption and shareOption are in the key because updateTradeOption reads them. A
        // change of market therefore redraws the trade option even when tradeOption itself is the
        // same.
        state.map { Triple(it.tradeOption, it.marketOption, it.shareOption) }.distinctUntilChanged()
            .collectLatest { (tradeOption, marketOption, shareOption) ->
                fragment.updateTradeOption(tradeOption, marketOption, shareOption)
            }
    }
    launch {
        state.map { Triple(it.orderOption, it.marketOption, it.shareOption) }.distinctUntilChanged()
            .collectLatest { (orderOption, marketOption, shareOption) ->
                fragment.updateOrderOption(orderOption, marketOption, shareOption)
            }
    }
    launch {
        state.map { Triple(it.priceOption, it.marketOption, it.shareOption) }.distinctUntilChanged()
            .collectLatest { (priceOption, marketOption, shareOption) ->
                fragment.updatePriceOption(priceOption, marketOption, shareOption)
                // The price input is refreshed in the same collector, so it always follows the
                // same priceOption as the option view.
                fragment.updatePriceInput(priceOption)
            }
    }
    launch {
        state.map { it.volumeOption }.distinctUntilChanged().collectLatest { fragment.updateVolumeInput(it) }
    }
    launch {
        state.map { it.estimatePrice }.distinctUntilChanged().collectLatest { fragment.updateEstimatePrice(it) }
    }
    launch {
        // distinctUntilChanged compares successive OrderParam objects with equals. The buttons
        // redraw only when the newly built value is not equal to the last one.
        state.map {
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
        }.distinctUntilChanged().collectLatest { fragment.updateOrderButtons(it) }
    }
    // Running this in its own child ties it to the same scope, so it stops together with the
    // collectors.
    launch { fragment.observeDayTradeNotify() }
    // The credit notice shows when margin purchase or short sell is chosen without a credit account.
    launch {
        state.map {
            (it.tradeOption == TradeOption.MarginPurchase || it.tradeOption == TradeOption.ShortSell) && !it.canCreditTrade
        }.distinctUntilChanged().collectLatest { fragment.showCreditTradeNotify(it) }
    }
    launch {
        // Each emission is a list, and only its first element is handled; empty lists are skipped
        // by mapNotNull. Plain collect finishes one event before it takes the next. eventHandled
        // runs only after handleViewEvent returns, so if handling throws, the event is not
        // reported handled.
        events.mapNotNull { it.firstOrNull() }.collect {
            fragment.handleViewEvent(it)
            eventHandled(it)
        }
    }
}
