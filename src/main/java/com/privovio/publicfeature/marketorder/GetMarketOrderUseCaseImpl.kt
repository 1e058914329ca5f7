/*
 * Turns a stream of market ticks into market order snapshots. Each map that the injected tick use
 * case emits, keyed by commodity id, becomes a map with the same keys whose values are MarketOrder
 * objects. Any tick field that is missing is replaced by zero, so the result holds no nulls.
 */
package com.privovio.publicfeature.marketorder

import com.privovio.publicfeature.additionalinformation.markettick.MarketTickUseCase
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.MarketTick
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class GetMarketOrderUseCaseImpl(private val useCase: MarketTickUseCase) : GetMarketOrderUseCase {
    /**
     * The returned flow emits once for each emission of useCase(commodityIds). The id list is
     * passed through unchanged, and nothing is filtered or deduplicated here.
     */
    override fun invoke(commodityIds: List<String>): Flow<Map<String, MarketOrder>> {
        // mapValues keeps every key, so an id absent from the tick map is also absent from the
        // result.
        return useCase(commodityIds).map { map ->
            map.mapValues { entry ->
                val tick: MarketTick = entry.value
                // Every nullable tick field falls back to 0 or 0.0, so a tick with a null
                // timestamp gives timeInMillis 0. A consumer cannot tell a missing value from an
                // actual zero.
                MarketOrder(
                    timeInMillis = tick.timestamp ?: 0,
                    // 市價委託
                    totalBuyQuality = tick.totalMarketBuyQuality ?: 0,
                    totalBuyCount = tick.totalMarketBuyCount ?: 0,
                    totalBuyAverageQuality = tick.totalMarketBuyAverageQuality ?: 0.0,
                    totalSellQuality = tick.totalMarketSellQuality ?: 0,
                    totalSellCount = tick.totalMarketSellCount ?: 0,
                    totalSellAverageQuality = tick.totalMarketSellAverageQuality ?: 0.0,
                    totalBuySellOverQuality = tick.totalMarketBuySellOverQuality ?: 0,
                    totalBuySellOverCount = tick.totalMarketBuySellOverCount ?: 0,
                    totalBuySellOverAverageQuality = tick.totalMarketBuySellOverAverageQuality ?: 0.0,

                    // 個股
                    stockBuyQuality = tick.stockBuyQuality ?: 0,
                    stockBuyCount = tick.stockBuyCount ?: 0,
                    stockBuyAverageQuality = tick.stockBuyAverageQuality ?: 0.0,
                    stockSellQuality = tick.stockSellQuality ?: 0,
                    stockSellCount = tick.stockSellCount ?: 0,
                    stockSellAverageQuality = tick.stockSellAverageQuality ?: 0.0,
                    stockBuySellOverQuality = tick.stockBuySellOverQuality ?: 0,
                    stockBuySellOverCount = tick.stockBuySellOverCount ?: 0,
                    stockBuySellOverAverageQuality = tick.stockBuySellOverAverageQuality ?: 0.0,
                )
            }
        }
    }
}
