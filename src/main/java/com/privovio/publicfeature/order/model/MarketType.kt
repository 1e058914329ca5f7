/*
 * Normalizes two market sources, the nullable domain trading market and Commodity.MarketType, into
 * one market enum, falling back to Unknown.
 */
package com.privovio.publicfeature.order.model

import com.privovio.pocket_domain.tw.model.data.TwTradingMarket

enum class MarketType {
    Centralized,
    OverTheCounter,
    Emerging,
    Unknown
}

fun TwTradingMarket?.toMarketType(): MarketType {
    return when (this) {
        TwTradingMarket.Tse -> MarketType.Centralized
        TwTradingMarket.Otc -> MarketType.OverTheCounter
        TwTradingMarket.Emerging -> MarketType.Emerging
        null -> MarketType.Unknown
    }
}

/**
 * Unlike the domain mapper, this uses an else branch, so any other Commodity.MarketType subtype
 * becomes Unknown instead of failing to compile.
 */
fun Commodity.MarketType.toMarketType(): MarketType {
    return when (this) {
        is Commodity.MarketType.Tse -> MarketType.Centralized
        is Commodity.MarketType.Otc -> MarketType.OverTheCounter
        is Commodity.MarketType.Emerging -> MarketType.Emerging
        else -> MarketType.Unknown
    }
}
