/*
 * Fetches long-term recommended stock rows from the repository and converts each response item
 * into a LongTermRecommendStock on the compute dispatcher. The outcome is a Result that carries
 * either the converted list or the failure.
 */
package com.privovio.publicfeature.domain.usecase.googlesheet.inventorymatchrecommend.longterm

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.inventorymatchrecommend.longterm.LongTermRecommendStockRepository
import com.privovio.publicfeature.domain.usecase.googlesheet.inventorymatchrecommend.longterm.data.LongTermRecommendStock
import kotlinx.coroutines.withContext

/**
 * The dispatcher provider defaults to DefaultDispatcherProvider, and callers may inject another
 * one to choose where the mapping runs.
 */
class GetLongTermRecommendStockUseCase(
    private val longTermRecommendStockRepository: LongTermRecommendStockRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {
    suspend operator fun invoke(): Result<List<LongTermRecommendStock>> = withContext(dispatcherProvider.compute()) {
        // mapCatching passes a repository failure through unchanged and turns any exception thrown
        // while mapping into a failed Result instead of throwing it.
        longTermRecommendStockRepository.getData().mapCatching {
            // Fields are passed by position, so their order must match the LongTermRecommendStock
            // constructor parameters; an empty response yields an empty list.
            it.map { response ->
                LongTermRecommendStock(
                    response.stockId,
                    response.stockName,
                    response.comprehensiveRank,
                    response.continuousDividendYear,
                    response.yieldAverage,
                    response.yearVolatility,
                    response.priceEarningRatio
                )
            }
        }
    }
}
