package com.privovio.publicfeature.ui.foundation.component.stocktradestateboard.data

/**
 * 股票交易狀態類型
 */
sealed class StockTradeStateBoardType {
    /**
     * 一般（無標記）
     */
    object Normal : StockTradeStateBoardType()

    /**
     * 注意股
     */
    object Warning : StockTradeStateBoardType()

    /**
     * 處置股 - 每 5 分鐘撮合
     */
    object Disposal5 : StockTradeStateBoardType()

    /**
     * 處置股 - 每 20 分鐘撮合
     */
    object Disposal20 : StockTradeStateBoardType()
}
