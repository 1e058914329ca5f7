/*
 * A closed set of five singleton cases, so a when expression covering all five needs no else
 * branch.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.data

sealed class StockGuruKeyType {
    object News: StockGuruKeyType()
    object Text: StockGuruKeyType()
    object ImageUrl: StockGuruKeyType()
    object TextWithImageUrl: StockGuruKeyType()
    object None: StockGuruKeyType()
}
