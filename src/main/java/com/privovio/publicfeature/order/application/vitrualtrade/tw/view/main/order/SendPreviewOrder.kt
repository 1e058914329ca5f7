/*
 * Turns an OrderParam and a buy or sell side into the model enums and values of a PreviewOrder
 * event, and hands that event to sendUiEvent. When no commodity is selected, it sends an
 * InputError instead and builds nothing. Each option is mapped on its own by a when expression,
 * and the results are combined only at the end.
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
 * 將目前單子送出預覽
 */
internal fun VirtualTradeOrderViewModel.sendPreviewOrder(
    param: OrderParam,
    side: VirtualTradeOrderViewModel.OrderSide,
) {
    // Only the EMPTY sentinel commodity is rejected here; no other field is checked before the
    // preview is built.
    if (param.commodity == Commodity.EMPTY) {
        sendUiEvent(VirtualTradeOrderUiEvent.InputError("未選擇商品"))
        return
    }

    // ClosePrice is sent as a limit order at the overview price, and ReferencePrice maps to
    // Unchanged.
    val priceType = when (param.priceOption) {
        is PriceOption.ClosePrice -> PriceType.LimitPrice
        is PriceOption.MarketPrice -> PriceType.Market
        is PriceOption.LimitDown -> PriceType.LimitDown
        is PriceOption.LimitUp -> PriceType.LimitUp
        is PriceOption.LimitPrice -> PriceType.LimitPrice
        is PriceOption.ReferencePrice -> PriceType.Unchanged
    }

    val tradeType = when (side) {
        VirtualTradeOrderViewModel.OrderSide.Buy -> TradeType.Buy
        VirtualTradeOrderViewModel.OrderSide.Sell -> TradeType.Sell
    }

    val delegateCondition = when (param.orderOption) {
        OrderOption.Fok -> DelegateCondition.Fok
        OrderOption.Rod -> DelegateCondition.Rod
        OrderOption.Ioc -> DelegateCondition.Ioc
    }

    // Trade options apply only to board lots; odd-lot orders always become CurrentStock whatever
    // tradeOption holds, so OddLot with MarginPurchase still gives CurrentStock.
    val transactionType = when (param.shareOption) {
        ShareOption.BoardLot -> {
            when (param.tradeOption) {
                TradeOption.Stock -> TransactionType.CurrentStock
                TradeOption.DayTrade -> TransactionType.CurrentStockDayTrade
                TradeOption.MarginPurchase -> TransactionType.AgentMarginTrade
                TradeOption.ShortSell -> TransactionType.AgentShortSale
            }
        }
        ShareOption.OddLot -> {
            TransactionType.CurrentStock
        }
    }

    // Only LimitPrice uses the user's text: toBigDecimalOrNull turns "12.5" into 12.5 and "abc"
    // into a null price, while every other option reads a field of the commodity overview.
    val price = param.commodityOverview.let {
        when (param.priceOption) {
            is PriceOption.ClosePrice -> it.price
            is PriceOption.MarketPrice -> it.price
            is PriceOption.LimitDown -> it.limitDown
            is PriceOption.LimitUp -> it.limitUp
            is PriceOption.LimitPrice -> param.priceOption.value.toBigDecimalOrNull()
            is PriceOption.ReferencePrice -> it.referencePrice
        }
    }

    // Any market type other than Emerging, Otc and Tse falls through to Unknown rather than
    // stopping the preview.
    val marketType = when (param.commodity.marketType) {
        is Commodity.MarketType.Emerging -> MarketType.Emerging
        is Commodity.MarketType.Otc -> MarketType.OverTheCounter
        is Commodity.MarketType.Tse -> MarketType.Centralized
        else -> MarketType.Unknown
    }

    val marketHours = when (param.marketOption) {
        MarketOption.MarketHour -> MarketHours.Regular
        MarketOption.PostMarket -> MarketHours.PostMarket
    }

    val transactionUnit = when (param.shareOption) {
        ShareOption.BoardLot -> TransactionUnit.BoardLot
        ShareOption.OddLot -> TransactionUnit.OddLot
    }

    // The volume is passed on as the option's raw value, with no range check here.
    val volume = param.volumeOption.value

    // A missing estimate is shown as a dash, so the event always carries a string.
    val estimateTotalPrice = param.estimatePrice?.toString() ?: "-"

    val orderUiEvent = VirtualTradeOrderUiEvent.PreviewOrder(
        commodity = param.commodity,
        priceType = priceType,
        tradeType = tradeType,
        marketType = marketType,
        transactionUnit = transactionUnit,
        marketHours = marketHours,
        delegateCondition = delegateCondition,
        transactionType = transactionType,
        price = price,
        volume = volume,
        estimate = estimateTotalPrice
    )
    sendUiEvent(orderUiEvent)
}
