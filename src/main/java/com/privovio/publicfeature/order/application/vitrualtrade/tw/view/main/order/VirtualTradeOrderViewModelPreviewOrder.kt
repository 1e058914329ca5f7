/*
 * Turns the order form's current choices into a preview-order event for the virtual trade screen.
 * It first checks that a commodity is selected, and sends an input error instead if none is. It
 * then maps each form option (price, side, order condition, share and trade type, market, session
 * and unit) to its order-model value. The delegate price comes either from the commodity overview
 * or from the typed limit price. Everything is bundled into one PreviewOrder event sent through
 * the view model, and nothing else in the view model is changed.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.order

import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.order.data.VirtualTradeOrderUiEvent
import com.privovio.publicfeature.order.feature.order.data.MarketOption
import com.privovio.publicfeature.order.feature.order.data.OrderOption
import com.privovio.publicfeature.order.feature.order.data.OrderParam
import com.privovio.publicfeature.order.feature.order.data.PriceOption
import com.privovio.publicfeature.order.feature.order.data.ShareOption
import com.privovio.publicfeature.order.feature.order.data.TradeOption
import com.privovio.publicfeature.order.model.Commodity
import com.privovio.publicfeature.order.model.DelegateCondition
import com.privovio.publicfeature.order.model.MarketHours
import com.privovio.publicfeature.order.model.MarketType
import com.privovio.publicfeature.order.model.PriceType
import com.privovio.publicfeature.order.model.TradeType
import com.privovio.publicfeature.order.model.TransactionType
import com.privovio.publicfeature.order.model.TransactionUnit

/**
 * 預覽下單
 */
private class VirtualTradeOrderViewModelPreviewOrder(
    private val param: OrderParam,
    private val viewModel: VirtualTradeOrderViewModel,
    private val side: VirtualTradeOrderViewModel.OrderSide
) {

    operator fun invoke() {
        val commodity = param.commodity
        // With no commodity selected, only the input error is emitted and the method returns
        // before any mapping, so no preview event reaches the UI.
        if (commodity == Commodity.EMPTY) {
            viewModel.sendUiEvent(VirtualTradeOrderUiEvent.InputError("未選擇商品"))
            return
        }

        val priceOption = param.priceOption
        // ClosePrice shares the LimitPrice type, and ReferencePrice is reported as Unchanged.
        val priceType = when (priceOption) {
            is PriceOption.ReferencePrice -> PriceType.Unchanged
            is PriceOption.LimitDown -> PriceType.LimitDown
            is PriceOption.LimitPrice -> PriceType.LimitPrice
            is PriceOption.LimitUp -> PriceType.LimitUp
            is PriceOption.MarketPrice -> PriceType.Market
            is PriceOption.ClosePrice -> PriceType.LimitPrice
        }
        val tradeType = when (side) {
            VirtualTradeOrderViewModel.OrderSide.Buy -> TradeType.Buy
            VirtualTradeOrderViewModel.OrderSide.Sell -> TradeType.Sell
        }
        val delegateCondition = when (param.orderOption) {
            OrderOption.Rod -> DelegateCondition.Rod
            OrderOption.Ioc -> DelegateCondition.Ioc
            OrderOption.Fok -> DelegateCondition.Fok
        }
        // Trade type only matters for board lots. An odd-lot order always becomes CurrentStock, so
        // odd lot with MarginPurchase still yields CurrentStock.
        val transactionType = when (param.shareOption) {
            ShareOption.BoardLot -> when (param.tradeOption) {
                TradeOption.Stock -> TransactionType.CurrentStock
                TradeOption.DayTrade -> TransactionType.CurrentStockDayTrade
                TradeOption.MarginPurchase -> TransactionType.AgentMarginTrade
                TradeOption.ShortSell -> TransactionType.AgentShortSale
            }

            ShareOption.OddLot -> TransactionType.CurrentStock
        }
        val commodityOverview = param.commodityOverview
        // Only LimitPrice uses the user's typed text, parsed with toBigDecimalOrNull: "12.5" gives
        // 12.5, while empty or non-numeric text gives null, which goes into the event as is.
        // MarketPrice and ClosePrice both take the overview's current price.
        val delegatePrice = when (val priceOption = param.priceOption) {
            is PriceOption.ReferencePrice -> commodityOverview.referencePrice
            is PriceOption.LimitDown -> commodityOverview.limitDown
            is PriceOption.LimitUp -> commodityOverview.limitUp
            is PriceOption.MarketPrice -> commodityOverview.price
            is PriceOption.LimitPrice -> priceOption.value.toBigDecimalOrNull()
            is PriceOption.ClosePrice -> commodityOverview.price
        }
        // Any market type other than the three listed falls to Unknown rather than failing.
        val marketType = when (param.commodity.marketType) {
            is Commodity.MarketType.Tse -> MarketType.Centralized
            is Commodity.MarketType.Otc -> MarketType.OverTheCounter
            is Commodity.MarketType.Emerging -> MarketType.Emerging
            else -> MarketType.Unknown
        }
        val marketHour = when (param.marketOption) {
            MarketOption.MarketHour -> MarketHours.Regular
            MarketOption.PostMarket -> MarketHours.PostMarket
        }
        val transactionUnit = when (param.shareOption) {
            ShareOption.BoardLot -> TransactionUnit.BoardLot
            ShareOption.OddLot -> TransactionUnit.OddLot
        }

        val value = param.volumeOption.value
        // A missing estimate is shown as the string "-". Otherwise the number's own toString is
        // used.
        val drawnMargin = param.estimatePrice?.toString() ?: "-"
        val order = VirtualTradeOrderUiEvent.PreviewOrder(
            commodity,
            priceType,
            tradeType,
            marketType,
            marketHour,
            transactionUnit,
            delegateCondition,
            transactionType,
            delegatePrice,
            value,
            drawnMargin
        )
        viewModel.sendUiEvent(order)
    }
}
