package com.privovio.publicfeature.stockproperty.usecase

/**
 * 股票分類
 */
enum class StockCategory {
    /**
     * 股票
     */
    STOCK,

    /**
     * 上櫃
     */
    STOCK_OTC,

    /**
     * ETF
     */
    ETF,

    /**
     * ETN
     */
    ETN
}
