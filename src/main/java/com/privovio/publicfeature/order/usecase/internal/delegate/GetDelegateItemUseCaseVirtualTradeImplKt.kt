/*
 * Maps nullable virtual-trade enums onto order-feature model values for the delegate items built
 * by GetDelegateItemUseCaseVirtualTradeImpl. Each converter is a pure when-expression. A null
 * receiver, or for market type any unlisted subtype, yields the matching Unknown value, so a
 * delegate with missing fields still converts.
 */
@file:JvmName("GetDelegateItemUseCaseVirtualTradeImplKt")

package com.privovio.publicfeature.order.usecase.internal.delegate

import com.privovio.commoditytrading.virtual.domain.tw.model.data.TwBuySellType
import com.privovio.commoditytrading.virtual.domain.tw.model.data.TwSubsistingType
import com.privovio.commoditytrading.virtual.domain.tw.model.data.TwTradingMarketUnit
import com.privovio.commoditytrading.virtual.domain.tw.model.data.TwTransactionType
import com.privovio.publicfeature.order.model.Commodity
import com.privovio.publicfeature.order.model.DelegateCondition
import com.privovio.publicfeature.order.model.MarketType
import com.privovio.publicfeature.order.model.TradeType
import com.privovio.publicfeature.order.model.TransactionType
import com.privovio.publicfeature.order.model.TransactionUnit

/**
 * Converts network transactionType [TwBuySellType] to the trade type used in the order feature [TradeType].
 */
internal fun TwBuySellType?.toTradeType(): TradeType {
    return when (this) {
        TwBuySellType.Buy -> TradeType.Buy
        TwBuySellType.Sell -> TradeType.Sell
        // A missing buy/sell side becomes Unknown rather than failing, so the delegate still
        // appears in the list.
        null -> TradeType.Unknown
    }
}

/**
 * Converts network [TwTransactionType] to delegate transaction type [TransactionType].
 */
internal fun TwTransactionType?.toTransactionType(): TransactionType {
    return when (this) {
        // Money maps to CurrentStock, while the other two names carry over directly.
        TwTransactionType.Money -> TransactionType.CurrentStock
        TwTransactionType.MarginPurchase -> TransactionType.MarginTrade
        TwTransactionType.ShortSale -> TransactionType.ShortSale
        null -> TransactionType.Unknown
    }
}

/**
 * Converts [Commodity.MarketType] type to virtual trade market type[MarketType].
 */
internal fun Commodity.MarketType.toMarketType(): MarketType {
    // The is-checks plus else send Commodity.MarketType.Unknown and any other subtype to
    // MarketType.Unknown. The use case first derives the commodity market type from the searched
    // category, which defaults to Unknown when no commodity matched.
    return when (this) {
        is Commodity.MarketType.Tse -> MarketType.Centralized
        is Commodity.MarketType.Otc -> MarketType.OverTheCounter
        is Commodity.MarketType.Emerging -> MarketType.Emerging
        else -> MarketType.Unknown
    }
}

/**
 * Converts [TwSubsistingType] to [DelegateCondition].
 */
internal fun TwSubsistingType?.toDelegateCondition(): DelegateCondition {
    // The three conditions map one-to-one by name.
    return when (this) {
        TwSubsistingType.Rod -> DelegateCondition.Rod
        TwSubsistingType.Fok -> DelegateCondition.Fok
        TwSubsistingType.Ioc -> DelegateCondition.Ioc
        null -> DelegateCondition.Unknown
    }
}

/**
 * Converts network [TwTradingMarketUnit] to transactionUnit [TransactionUnit].
 */
internal fun TwTradingMarketUnit?.toTransactionUnit(): TransactionUnit {
    // BoardLot is the only listed unit, so any delegate with a unit converts to BoardLot.
    return when (this) {
        TwTradingMarketUnit.BoardLot -> TransactionUnit.BoardLot
        null -> TransactionUnit.Unknown
    }
}
