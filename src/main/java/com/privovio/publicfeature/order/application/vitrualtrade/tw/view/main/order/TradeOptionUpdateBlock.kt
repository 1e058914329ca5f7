/*
 * Shows a dialog of trade options allowed for the given market and share option, then sends the
 * user's choice to the view model through setTradeOption. The constructor is private, and callers
 * build the block through the companion's invoke and then call invoke() on it explicitly.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.order

import android.view.View

import com.privovio.publicfeature.order.feature.order.data.MarketOption
import com.privovio.publicfeature.order.feature.order.data.ShareOption
import com.privovio.publicfeature.order.feature.order.data.TradeOption
import com.privovio.publicfeature.order.feature.order.utils.OrderUtils

//顯示交易選項選單
internal class TradeOptionUpdateBlock private constructor(
    private val marketOption: MarketOption,
    private val shareOption: ShareOption,
    private val view: View?,
    private val tradeOption: TradeOption,
    private val fragment: VirtualTradeOrderFragment
) {

    /**
     * The operator invoke lets callers write TradeOptionUpdateBlock(...) like a constructor call
     * while the real constructor stays private.
     */
    companion object {
        operator fun invoke(
            marketOption: MarketOption,
            shareOption: ShareOption,
            view: View?,
            tradeOption: TradeOption,
            fragment: VirtualTradeOrderFragment
        ): TradeOptionUpdateBlock =
            TradeOptionUpdateBlock(
                marketOption = marketOption,
                shareOption = shareOption,
                view = view,
                tradeOption = tradeOption,
                fragment = fragment
            )
    }

    /**
     * Requires a non-null view, because the !! below throws otherwise.
     */
    fun invoke() {
        //HARDCODE 取得可選的交易模式
        val avaliableTradeOption = if (marketOption == MarketOption.MarketHour && shareOption == ShareOption.BoardLot) {
            arrayOf(TradeOption.Stock, TradeOption.MarginPurchase, TradeOption.ShortSell)
        } else {
            arrayOf(TradeOption.Stock)
        }

        OrderUtils.showTradeOptionsAlertDialog(
            view = view!!,
            options = avaliableTradeOption,
            selectedOption = tradeOption,
            onSelectOption = { newTradeOption ->
                fragment.viewModel.setTradeOption(
                    newTradeOption
                )
            }
        )
    }
}
