/*
 * Builds a stream of similar-stock messages for one stock. It requests similar stocks once, keeps
 * one entry per id, looks up each id's commodity name and type, and then emits a new message every
 * time realtime price calculations arrive. The similar-stock list feeds transformLatest, so a
 * newer list would cancel the price subscription of the older one. A failed commodity lookup only
 * leaves names empty and types Unknown, while getOrThrow lets a failed similar-stock fetch surface
 * as an exception in the flow. All of this work runs on the compute dispatcher.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.twstock.response.topic

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.model.commodity.AppCommodity
import com.privovio.publicfeature.domain.model.commodity.StockCommodity
import com.privovio.publicfeature.domain.usecase.appcommodity.GetAppCommoditiesUseCase
import com.privovio.publicfeature.domain.usecase.calculation.GetStockCalculationRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.similarstock.GetSimilarStockUseCase
import com.privovio.publicfeature.domain.usecase.similarstock.data.SimilarStock
import com.privovio.publicfeature.domain.usecase.stockguru.data.StockGuruMessage
import com.privovio.publicfeature.domain.usecase.stockguru.data.similarstock.StockGuruSimilarStock
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

/**
 * 取得 TW Stock 相關股票
 */
class GetTwStockGuruSimilarStocksUseCase(
    private val getSimilarStockUseCase: GetSimilarStockUseCase,
    private val getAppCommoditiesUseCase: GetAppCommoditiesUseCase,
    private val getStockCalculationRealtimeUseCase: GetStockCalculationRealtimeUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    companion object {
        /**
         * Count passed in the similar-stock request.
         */
        private const val FETCH_COUNT = 5
    }

    /**
     * The default is an empty message list, which is emitted when no ids are left.
     */
    data class Response(
        val similarStocksMessage: StockGuruMessage.SimilarStocksMessage = StockGuruMessage.SimilarStocksMessage(listOf())
    )

    operator fun invoke(stockId: String): Flow<Response> = getSimilarStocksFlow(stockId)
        .transformLatest { similarStocks ->
            val stockIds = similarStocks.map {
                it.stockId
            }.distinct()
            /**
             * With no ids, one empty Response is emitted and the commodity and price calls are
             * skipped.
             */
            if (stockIds.isEmpty()) {
                emitAll(
                    flowOf(Response())
                )
                return@transformLatest
            }
            /**
             * Commodity details are fetched once per similar-stock list, not once per price
             * update.
             */
            val appCommodityMap = getAppCommodities(stockIds)
            val targetStocks = similarStocks.map {
                toMessageSimilarStock(it, it.stockId, appCommodityMap)
            }
            /**
             * The price request uses the distinct ids, not the possibly repeated list.
             */
            val stockCalculationRequest = GetStockCalculationRealtimeUseCase.Request(stockIds)

            emitAll(
                getStockCalculationRealtimeUseCase.invoke(stockCalculationRequest)
                    .map {
                        // Each price emission rebuilds every entry from targetStocks, so values
                        // from an earlier emission are not carried over.
                        val stockCalculationMap = it.calculations
                        val newMessageSimilarStocks = targetStocks.map { similarStock ->
                            val stockCalculation = stockCalculationMap[similarStock.stockId]
                            // A stock missing from the calculation map gets 0.0 for both price and
                            // change. Name, type, score and text are kept as they are.
                            similarStock.copy(
                                price = stockCalculation?.closePrice ?: 0.0,
                                priceChanged = stockCalculation?.priceChanged ?: 0.0
                            )
                        }
                        Response(StockGuruMessage.SimilarStocksMessage(newMessageSimilarStocks))
                    }
            )
        }
        .flowOn(dispatcherProvider.compute())

    private fun getSimilarStocksFlow(stockId: String) = flow {
        val response = getSimilarStockUseCase.invoke(
            GetSimilarStockUseCase.Request(
                stockId = stockId,
                count = FETCH_COUNT
            )
        ).getOrThrow()
        val similarStocks = response.similarStocks
        /**
         * Keep only the first entry for each stock id.
         */
        val hasAddedStockIdSet = mutableSetOf<String>()
        val uniqueSimilarStocks = mutableListOf<SimilarStock>()
        // Set.add returns false for an id already seen. For example, the order [A, B, A] becomes
        // [A, B], keeping the first A's score and similarities.
        similarStocks.forEach { similarStock ->
            val isNotDuplicate = hasAddedStockIdSet.add(similarStock.stockId)
            if (isNotDuplicate) {
                uniqueSimilarStocks.add(similarStock)
            }
        }
        // Emits exactly once, so the transformLatest body runs a single time for each invoke.
        emit(uniqueSimilarStocks)
    }

    /**
     * A null result becomes an empty map, which gives every stock the Unknown type and an empty
     * name.
     */
    private suspend fun getAppCommodities(stockIds: List<String>): Map<String, AppCommodity> =
        getAppCommoditiesUseCase.invoke(
            GetAppCommoditiesUseCase.Request(
                commodityIds = stockIds
            )
        ).getOrNull()?.commodityMap ?: emptyMap()

    private fun toMessageSimilarStock(
        similarStock: SimilarStock,
        stockId: String,
        appCommoditiesMap: Map<String, AppCommodity>
    ): StockGuruSimilarStock {
        val stockCommodity = appCommoditiesMap[similarStock.stockId]
        // A missing commodity, or one that is not a StockCommodity, maps to Unknown.
        val type = stockCommodity?.let {
            when (it) {
                is StockCommodity -> {
                    it.type.toStockGuruType()
                }
                else -> {
                    StockGuruSimilarStock.Type.Unknown
                }
            }
        } ?: StockGuruSimilarStock.Type.Unknown

        // Takes one random text from each similarity, drops the empty ones, then picks one of the
        // rest at random. The result can differ between calls and is an empty string when nothing
        // is left.
        val content = similarStock.similarities.asSequence()
            .mapNotNull { similarity ->
                similarity.content.randomOrNull()?.toSimilarText()
            }
            .filter {
                it.isNotEmpty()
            }
            .toList()
            .randomOrNull() ?: ""
        // Price fields start at zero and are filled in later, when calculations arrive.
        return StockGuruSimilarStock(
            stockId = stockId,
            stockName = stockCommodity?.commodityName ?: "",
            type = type,
            score = similarStock.score,
            similarities = content,
            price = 0.0,
            priceChanged = 0.0
        )
    }

    private fun StockCommodity.Type.toStockGuruType(): StockGuruSimilarStock.Type {
        // The when covers all three types with no else, so adding a new StockCommodity.Type needs
        // a branch here.
        return when (this) {
            StockCommodity.Type.Etf -> {
                StockGuruSimilarStock.Type.Etf
            }
            StockCommodity.Type.Etn -> {
                StockGuruSimilarStock.Type.Etn
            }
            StockCommodity.Type.Stock -> {
                StockGuruSimilarStock.Type.Stock
            }
        }
    }

    private fun String.toSimilarText(): String {
        // When the marker is present, the text from index 4 onward is placed first, followed by a
        // space and the first three characters, and the character at index 3 is dropped. For
        // example, a seven-character text c0…c6 becomes "c4c5c6 c0c1c2".
        val result = if (contains("概念股")) {
            substring(4) + " " + substring(0, 3)
        } else {
            this
        }
        return result
    }
}
