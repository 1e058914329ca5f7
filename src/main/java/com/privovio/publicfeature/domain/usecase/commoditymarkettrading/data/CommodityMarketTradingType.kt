/*
 * Declares the three trading-session states (pre-market, in-market, after-market) as singleton
 * subtypes of one sealed class.
 */
package com.privovio.publicfeature.domain.usecase.commoditymarkettrading.data

sealed class CommodityMarketTradingType {
    object PreMarketTrading : CommodityMarketTradingType()
    object InMarketTrading : CommodityMarketTradingType()
    object AfterMarketTrading : CommodityMarketTradingType()
}
