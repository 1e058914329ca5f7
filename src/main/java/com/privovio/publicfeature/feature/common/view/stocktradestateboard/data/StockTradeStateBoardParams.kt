/*
 * Holds the single commodity ID string as a data class parameter.
 */
package com.privovio.publicfeature.feature.common.view.stocktradestateboard.data

data class StockTradeStateBoardParams(
    val commodityId: String
)
