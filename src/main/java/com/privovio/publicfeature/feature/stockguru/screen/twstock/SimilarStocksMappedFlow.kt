/*
 * Presents a use-case similar-stocks flow as a flow of UI responses, mapping values only when
 * collected.
 */
package com.privovio.publicfeature.feature.stockguru.screen.twstock

import com.privovio.publicfeature.domain.usecase.stockguru.twstock.response.topic.GetTwStockGuruSimilarStocksUseCase
import com.privovio.publicfeature.feature.stockguru.model.response.ResponseType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SimilarStocksMappedFlow(
    private val flow: Flow<GetTwStockGuruSimilarStocksUseCase.Response>,
) : Flow<ResponseType.SimilarStockResponse> {
    /**
     * Each call collects the wrapped flow again, passing every value through
     * SimilarStocksMapCollector into the caller's collector.
     */
    override suspend fun collect(collector: FlowCollector<ResponseType.SimilarStockResponse>) {
        flow.collect(SimilarStocksMapCollector(collector))
    }
}
