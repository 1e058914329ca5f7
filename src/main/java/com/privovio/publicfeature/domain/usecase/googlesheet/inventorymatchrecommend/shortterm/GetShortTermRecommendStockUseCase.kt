/*
 * Fetches short-term recommended stock rows from the repository and copies each into a
 * ShortTermRecommendStock, keeping the repository's Result wrapper.
 */
package com.privovio.publicfeature.domain.usecase.googlesheet.inventorymatchrecommend.shortterm

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.inventorymatchrecommend.shortterm.ShortTermRecommendStockRepository
import com.privovio.publicfeature.domain.usecase.googlesheet.inventorymatchrecommend.shortterm.data.ShortTermRecommendStock
import kotlinx.coroutines.withContext

class GetShortTermRecommendStockUseCase(
    private val shortTermRecommendStockRepository: ShortTermRecommendStockRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * Runs the fetch and the mapping on the compute dispatcher of the injected provider, which is
     * DefaultDispatcherProvider unless another is passed.
     */
    suspend operator fun invoke() = withContext(dispatcherProvider.compute()) {
        // mapCatching converts only a successful list, and an empty list stays empty; a failed
        // Result passes through unchanged, and an exception thrown while mapping becomes a failure
        // instead of propagating.
        shortTermRecommendStockRepository.getData()
            .mapCatching { responses ->
                responses.map { response ->
                    ShortTermRecommendStock(
                        stockId = response.stockId,
                        stockName = response.stockName,
                        comprehensiveRank = response.comprehensiveRank,
                        dayAmplitude = response.dayAmplitude,
                        weekAmplitude = response.weekAmplitude,
                        dayTradeVolume = response.dayTradeVolume
                    )
                }
            }
    }
}
