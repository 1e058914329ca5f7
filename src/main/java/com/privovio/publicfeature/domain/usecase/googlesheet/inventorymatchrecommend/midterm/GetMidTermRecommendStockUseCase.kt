/*
 * Fetches mid-term recommended stock rows from the repository and converts each one into the
 * domain MidTermRecommendStock on the compute dispatcher. The repository's Result passes through
 * mapCatching, so a repository failure is returned unchanged, and an exception thrown while
 * mapping becomes a failed Result instead of propagating.
 */
package com.privovio.publicfeature.domain.usecase.googlesheet.inventorymatchrecommend.midterm

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.inventorymatchrecommend.midterm.MidTermRecommendStockRepository
import com.privovio.publicfeature.domain.usecase.googlesheet.inventorymatchrecommend.midterm.data.MidTermRecommendStock
import kotlinx.coroutines.withContext

/**
 * 透過谷歌試算表，得到中期推薦股票名單
 */
class GetMidTermRecommendStockUseCase(
    private val midTermRecommendStockRepository: MidTermRecommendStockRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * Invoke this use case.
     */
    suspend operator fun invoke(): Result<List<MidTermRecommendStock>> {
        // The dispatcher defaults to DefaultDispatcherProvider, so this mapping runs off the
        // caller's context unless another provider is injected.
        return withContext(dispatcherProvider.compute()) {
            // The output keeps the repository's order, and an empty list gives an empty successful
            // Result.
            midTermRecommendStockRepository.getData()
                .mapCatching { midTermRecommendStockList ->
                    midTermRecommendStockList.map { midTermRecommendStock ->
                        midTermRecommendStock.run {
                            // Each field is copied by name from the repository item through run's
                            // receiver, with no filtering or reordering.
                            MidTermRecommendStock(
                                stockId = stockId,
                                stockName = stockName,
                                comprehensiveRank = comprehensiveRank,
                                priceEarningRatio = priceEarningRatio,
                                priceBookRatio = priceBookRatio,
                                revenueGrowthRate5Year = revenueGrowthRate5Year,
                                marketValue = marketValue,
                                duration = duration
                            )
                        }
                    }
                }
        }
    }
}
