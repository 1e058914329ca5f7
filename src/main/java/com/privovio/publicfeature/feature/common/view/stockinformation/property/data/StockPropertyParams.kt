package com.privovio.publicfeature.feature.common.view.stockinformation.property.data

/**
 * The parameter of [StockPropertyComponent]
 *
 * @property stockId
 */
data class StockPropertyParams(
    val stockId: String
)
