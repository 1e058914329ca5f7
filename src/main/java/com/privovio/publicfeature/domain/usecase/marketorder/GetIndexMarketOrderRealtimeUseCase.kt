/*
 * Turns a repository subscription of market tick data for a set of commodity ids into a flow of
 * use-case responses. Each repository emission is converted entry by entry into MarketOrder
 * values, keeping the map keys. The repository flow and the mapping run on the compute dispatcher.
 * An upstream failure is replaced by a single empty response instead of being thrown to the
 * collector.
 */
package com.privovio.publicfeature.domain.usecase.marketorder

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettick.MarketTickRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettick.data.RepoMarketTickRes
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * 大盤籌碼動態即時資料
 */
class GetIndexMarketOrderRealtimeUseCase(
    private val marketTickRepository: MarketTickRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * Calls the repository with an empty processing-step list, so the repository gets no extra
     * steps; each tick it emits becomes exactly one Response.
     */
    operator fun invoke(request: Request): Flow<Response> {
        return marketTickRepository.getTargetSubscriptionData(
            commodityIds = request.commodityIds,
            processingSteps = listOf()
        ).map { tick ->
            Response(
                marketOrders = tick.marketTicks.mapValues {
                    // mapValues keeps every key of marketTicks, so a tick holding ids A and B
                    // yields a response with exactly A and B.
                    it.value.mapToUseCaseTick()
                }
            )
        }.flowOn(dispatcherProvider.compute()).catch {
            // catch sits after flowOn, so this emit runs in the collector's context; any upstream
            // exception produces one response with an empty map, and the flow then completes.
            emit(Response(emptyMap()))
        }
    }

    /**
     * Plain field-by-field copy with no arithmetic, so null repository values stay null.
     */
    internal fun RepoMarketTickRes.RepoMarketTick.mapToUseCaseTick(): Response.MarketOrder {
        return Response.MarketOrder(
            timeInMillis = timeInMillis,
            totalBuyQuality = totalBuyQuality,
            totalBuyCount = totalBuyCount,
            totalBuyAverageQuality = totalBuyAverageQuality,
            totalSellQuality = totalSellQuality,
            totalSellCount = totalSellCount,
            totalSellAverageQuality = totalSellAverageQuality,
            totalBuySellOverQuality = totalBuySellOverQuality,
            totalBuySellOverCount = totalBuySellOverCount,
            totalBuySellOverAverageQuality = totalBuySellOverAverageQuality,
            stockBuyQuality = stockBuyQuality,
            stockBuyCount = stockBuyCount,
            stockBuyAverageQuality = stockBuyAverageQuality,
            stockSellQuality = stockSellQuality,
            stockSellCount = stockSellCount,
            stockSellAverageQuality = stockSellAverageQuality,
            stockBuySellOverQuality = stockBuySellOverQuality,
            stockBuySellOverCount = stockBuySellOverCount,
            stockBuySellOverAverageQuality = stockBuySellOverAverageQuality
        )
    }

    /**
     * The ids are passed to the repository unchanged.
     */
    data class Request(
        val commodityIds: List<String>
    )

    data class Response(
        val marketOrders: Map<String, MarketOrder>
    ) {
        /**
         * Every field is nullable and matches the repository tick one to one.
         */
        data class MarketOrder(
            val timeInMillis: Long?,
            val totalBuyQuality: Long?,
            val totalBuyCount: Long?,
            val totalBuyAverageQuality: Double?,
            val totalSellQuality: Long?,
            val totalSellCount: Long?,
            val totalSellAverageQuality: Double?,
            val totalBuySellOverQuality: Long?,
            val totalBuySellOverCount: Long?,
            val totalBuySellOverAverageQuality: Double?,
            val stockBuyQuality: Long?,
            val stockBuyCount: Long?,
            val stockBuyAverageQuality: Double?,
            val stockSellQuality: Long?,
            val stockSellCount: Long?,
            val stockSellAverageQuality: Double?,
            val stockBuySellOverQuality: Long?,
            val stockBuySellOverCount: Long?,
            val stockBuySellOverAverageQuality: Double?
        )
    }
}
