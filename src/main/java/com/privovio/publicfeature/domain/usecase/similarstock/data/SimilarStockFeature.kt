/*
 * A closed set of feature categories that a similarity is tagged with; because the class is
 * sealed, a `when` over it must cover every case or add else.
 */
package com.privovio.publicfeature.domain.usecase.similarstock.data

sealed class SimilarStockFeature {
    /**
     * Each case is a data object, so toString gives its plain name.
     */
    data object Unknown : SimilarStockFeature()
    data object Company : SimilarStockFeature()
    data object Revenue : SimilarStockFeature()
    data object Financial : SimilarStockFeature()
    data object Value : SimilarStockFeature()
    data object PriceVolume : SimilarStockFeature()
    data object Technical : SimilarStockFeature()
    data object Chip : SimilarStockFeature()
    data object Market : SimilarStockFeature()
    data object Dividend : SimilarStockFeature()
    data object Broker : SimilarStockFeature()
    data object Community : SimilarStockFeature()
    data object News : SimilarStockFeature()
}
