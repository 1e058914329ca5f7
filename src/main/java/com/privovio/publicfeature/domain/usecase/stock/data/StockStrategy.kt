/*
 * Fixed strategy options, each a singleton passing its title to the base constructor.
 */
package com.privovio.publicfeature.domain.usecase.stock.data

sealed class StockStrategy(val title: String) {

    object None : StockStrategy("無策略")

    object ShortTerm : StockStrategy("短線價差")

    object MidTerm : StockStrategy("波段價值")

    object LongTerm : StockStrategy("長期存股")
}
