package com.privovio.publicfeature.ui.foundation.component.stockinformation.quotation.data

/**
 * 股票交易時間
 */
sealed class StockMarketTradingType {

    /**
     * 盤前交易
     */
    object PreMarketTrading : StockMarketTradingType()

    /**
     * 盤中交易
     */
    object InMarketTrading : StockMarketTradingType()

    /**
     * 盤後交易
     */
    object AfterMarketTrading : StockMarketTradingType()
}
