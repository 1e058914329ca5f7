package com.privovio.publicfeature.domain.usecase.stock.data

/**
 * 股票分類: a closed set of singletons, so a when over them can be exhaustive.
 */
sealed class StockCategory {
    object Stock : StockCategory()
    object StockOTC : StockCategory()
    object StockTIB : StockCategory()
    object ETF : StockCategory()
    object ETN : StockCategory()
}
