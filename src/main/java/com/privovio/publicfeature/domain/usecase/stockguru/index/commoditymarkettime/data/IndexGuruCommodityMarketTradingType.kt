/*
 * Models a commodity's trading session as a closed set of singletons, each passing its own object
 * name as typeName. The pre-market phase is itself sealed, so one when branch on the root type can
 * match both of its objects at once.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.index.commoditymarkettime.data

/**
 *
 * 商品的盤別
 * None = 非交易狀態
 * PreMarketTime = 盤前
 * InMarketTime = 盤中
 * AfterMarketTime = 盤後
 *
 * */
sealed class IndexGuruCommodityMarketTradingType(
    open val typeName: String
) {

    /**
     * Matching PreMarketTime covers both PreMarket and LiquidateMarket, and each passes its
     * typeName to the root unchanged.
     */
    sealed class PreMarketTime(override val typeName: String) : IndexGuruCommodityMarketTradingType(typeName) {
        /**
         * 盤前交易時間
         * */
        object PreMarket : PreMarketTime("PreMarket")

        /**
         * 平倉時間
         * */
        object LiquidateMarket : PreMarketTime("LiquidateMarket")
    }

    /**
     * 盤中交易時間
     * */
    object InMarketTime : IndexGuruCommodityMarketTradingType("InMarketTime")

    /**
     * 盤後交易時間
     * */
    object AfterMarketTime : IndexGuruCommodityMarketTradingType("AfterMarketTime")

    /**
     * 非交易時間
     * */
    object None : IndexGuruCommodityMarketTradingType("None")
}
