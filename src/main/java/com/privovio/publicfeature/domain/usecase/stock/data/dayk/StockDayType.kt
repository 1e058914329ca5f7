/*
 * Four singleton day types that carry no data and compare by identity.
 */
package com.privovio.publicfeature.domain.usecase.stock.data.dayk

sealed class StockDayType {
    object Original: StockDayType()
    object Normal: StockDayType()
    object Emerging: StockDayType()
    object Previous: StockDayType()
}
