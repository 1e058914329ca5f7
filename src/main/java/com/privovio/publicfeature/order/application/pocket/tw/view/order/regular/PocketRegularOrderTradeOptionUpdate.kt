/*
 * Shows the trade-option picker for the pocket regular-order fragment, then logs and stores the
 * user's pick. The list offered depends on the market and share options: only Stock unless it is a
 * board-lot order during market hours, when the available-options use case supplies it. Each
 * selection is mapped to an analytics tab, logged, then passed to the view model.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.regular

import android.view.View
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.model.event.order.pocket.PocketOrder
import com.privovio.publicfeature.order.ext.logPocketRegularOrderTradeTypeChanged
import com.privovio.publicfeature.order.feature.order.data.MarketOption
import com.privovio.publicfeature.order.feature.order.data.ShareOption
import com.privovio.publicfeature.order.feature.order.data.TradeOption
import com.privovio.publicfeature.order.feature.order.data.toUiTradeOption
import com.privovio.publicfeature.order.feature.order.utils.OrderUtils

internal suspend fun PocketRegularOrderFragment.updateTradeOptionDialog(
    marketOption: MarketOption,
    shareOption: ShareOption,
    view: View?,
    tradeOption: TradeOption
) {
    // Only board-lot orders during market hours may choose other trade options
    val tradeOptions = if (marketOption != MarketOption.MarketHour || shareOption != ShareOption.BoardLot) {
        // Any other combination, for example an odd-lot order during market hours, gets a single
        // Stock entry.
        arrayOf(TradeOption.Stock)
    } else {
        // This call suspends, which is why the function is suspend; the dialog opens only after it
        // returns.
        val availableTradeOptions = getAvailableTradeOptionUseCase()
        availableTradeOptions.map {
            it.toUiTradeOption()
        }.toTypedArray()
    }
    // The view must be non-null here, because the !! throws before any dialog is shown.
    OrderUtils.showTradeOptionsAlertDialog(
        view!!,
        tradeOptions,
        tradeOption
    ) { tradeOption ->
        analyticsAdapter.logPocketRegularOrderTradeTypeChanged(
            when (tradeOption) {
                // The when has no else branch because it covers every trade option.
                TradeOption.Stock -> PocketOrder.Param.TradeOptionTab.Stock
                TradeOption.DayTrade -> PocketOrder.Param.TradeOptionTab.DayTrade
                TradeOption.MarginPurchase -> PocketOrder.Param.TradeOptionTab.MarginPurchase
                TradeOption.ShortSell -> PocketOrder.Param.TradeOptionTab.ShortSell
            }
        )
        // For each selection, logging happens first and the view model is updated second.
        viewModel.setTradeOption(tradeOption)
    }
}
