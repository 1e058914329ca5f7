package com.privovio.publicfeature.order.model

/**
 * Counts as ETF in either Tse or Otc. Emerging markets are never matched.
 */
val Commodity.isEtf: Boolean
    get() = marketType is Commodity.MarketType.Tse.Etf ||
            marketType is Commodity.MarketType.Otc.Etf

val Commodity.isEtn: Boolean
    get() = marketType is Commodity.MarketType.Tse.Etn ||
        marketType is Commodity.MarketType.Otc.Etn
