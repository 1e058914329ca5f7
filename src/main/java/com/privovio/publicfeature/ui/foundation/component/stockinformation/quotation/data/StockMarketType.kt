package com.privovio.publicfeature.ui.foundation.component.stockinformation.quotation.data

/**
 * 市場類別
 */
sealed class StockMarketType {

    /**
     * 無市場
     */
    object None : StockMarketType()

    /**
     * 股票市場
     */
    object Stock : StockMarketType()

    /**
     * 興櫃市場
     */
    object EmergingStock : StockMarketType()
}
