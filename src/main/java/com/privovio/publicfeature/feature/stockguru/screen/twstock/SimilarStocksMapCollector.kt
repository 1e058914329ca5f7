/*
 * Adapts a collector of UI similar-stock responses so that it can receive use-case responses,
 * converting each one on the way through.
 */
package com.privovio.publicfeature.feature.stockguru.screen.twstock

import com.privovio.publicfeature.domain.usecase.stockguru.twstock.response.topic.GetTwStockGuruSimilarStocksUseCase
import com.privovio.publicfeature.feature.stockguru.model.response.ResponseType
import com.privovio.publicfeature.feature.stockguru.model.response.data.SimilarStock.Companion.toUiSimilarStock
import kotlinx.coroutines.flow.FlowCollector

class SimilarStocksMapCollector(
    private val collector: FlowCollector<ResponseType.SimilarStockResponse>,
) : FlowCollector<GetTwStockGuruSimilarStocksUseCase.Response> {
    /**
     * Each use-case response gives exactly one emission: its similar stocks are mapped one by one
     * with toUiSimilarStock, in order, so an empty list yields a response holding an empty list.
     */
    override suspend fun emit(value: GetTwStockGuruSimilarStocksUseCase.Response) {
        collector.emit(
            ResponseType.SimilarStockResponse(
                similarStockList = value.similarStocksMessage.similarStocks.map { similarStock ->
                    similarStock.toUiSimilarStock()
                }
            )
        )
    }
}
