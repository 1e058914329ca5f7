/*
 * Turns a failure in the similar-stocks flow into an emission of a SimilarStockResponse built from
 * its default constructor.
 */
package com.privovio.publicfeature.feature.stockguru.screen.twstock

import com.privovio.publicfeature.feature.stockguru.model.response.ResponseType
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<ResponseType.SimilarStockResponse>.emitEmptySimilarStocks(throwable: Throwable) {
    emit(ResponseType.SimilarStockResponse())
}
