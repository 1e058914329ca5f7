/*
 * Closed set of stock categories as singletons, so a when over them can be exhaustive.
 */
package com.privovio.publicfeature.ui.foundation.component.stockinformation.property.data

sealed class StockCategory {
    object Stock : StockCategory()
    object StockOTC : StockCategory()
    object StockTIB : StockCategory()
    object ETF : StockCategory()
    object ETN : StockCategory()
}
