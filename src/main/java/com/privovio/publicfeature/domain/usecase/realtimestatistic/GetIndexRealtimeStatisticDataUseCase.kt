/*
 * Builds a live stream of statistics for one index commodity from four realtime sources: the
 * commodity quote paired with the prior session's traded value, today's calculation, market order
 * totals, and the estimate. Each source is asked for just the requested id and narrowed to that
 * id's entry, so a missing entry becomes null. The quote stream refetches history on every new
 * quote, so the previous volume follows the latest trade date. Nothing is emitted until every
 * source has produced a value, and after that any change yields a new response.
 */
package com.privovio.publicfeature.domain.usecase.realtimestatistic

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.dtno.dtno5335.Dtno5335Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno5335.data.Dtno5335
import com.privovio.publicfeature.datacenter.repository.dtno.dtno5335.data.Dtno5335Request
import com.privovio.publicfeature.domain.usecase.calculation.GetIndexCalculationRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.commodity.index.GetIndexCommodityRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.commodity.index.data.IndexCommodity
import com.privovio.publicfeature.domain.usecase.indexestimate.GetIndexEstimateRealtimeInformationUseCase
import com.privovio.publicfeature.domain.usecase.marketorder.GetIndexMarketOrderRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.realtimestatistic.data.RealtimeStatisticData
import java.util.Calendar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

class GetIndexRealtimeStatisticDataUseCase(
    private val getIndexCommodityRealtimeUseCase: GetIndexCommodityRealtimeUseCase,
    private val getIndexCalculationRealtimeUseCase: GetIndexCalculationRealtimeUseCase,
    private val getIndexEstimateRealtimeInformationUseCase: GetIndexEstimateRealtimeInformationUseCase,
    private val getIndexMarketOrderRealtimeUseCase: GetIndexMarketOrderRealtimeUseCase,
    private val dtno5335Repository: Dtno5335Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    data class Request(val commodityId: String)
    data class Response(val statisticData: RealtimeStatisticData)

    /**
     * combine waits for a first value from all four flows, then rebuilds the response from the
     * latest value of each whenever any one of them emits.
     */
    operator fun invoke(request: Request): Flow<Response> {
        return combine(
            getCommodityFlow(request.commodityId),
            getCalculationFlow(request.commodityId),
            getMarketOrderFlow(request.commodityId),
            getEstimateDataFlow(request.commodityId)
        ) { commodityAndHistoryVolume, calculation, marketOrder, estimateResponse ->
            val commodity = commodityAndHistoryVolume.first
            // Falls back to 0 when the repository call failed, no record predates the trade date,
            // or the quote had no trade date.
            val historyVolumeMount = commodityAndHistoryVolume.second ?: 0L

            // Prices stay null when their source entry is missing, while volumes and counts fall
            // back to 0; totalVolume truncates accumulationTotalPrice to a Long.
            RealtimeStatisticData(
                referencePrice = commodity?.referencePrice?.toDouble(),
                openPrice = calculation?.openingPrice,
                highestPrice = calculation?.highestPrice,
                lowestPrice = calculation?.lowestPrice,
                closePrice = calculation?.closePrice,
                priceChanged = calculation?.priceChanged,
                priceQuoteChanged = calculation?.priceQuoteChanged,
                totalVolume = calculation?.accumulationTotalPrice?.toLong() ?: 0L,
                previousTotalVolume = historyVolumeMount,
                totalBuy = marketOrder?.totalBuyQuality ?: 0L,
                totalSell = marketOrder?.totalSellQuality ?: 0L,
                growingCount = calculation?.upQuantity ?: 0,
                hitLimitUpCount = calculation?.ceilQuantity ?: 0,
                fallingCount = calculation?.downQuantity ?: 0,
                hitLimitDownCount = calculation?.floorQuantity ?: 0,
                estimateVolume = estimateResponse.estimatedValue,
                estimateRatio = estimateResponse.estimatedPercentage
            ).let {
                Response(it)
            }
        }.flowOn(dispatcherProvider.compute())
    }

    /**
     * transformLatest cancels a history fetch that is still running once a newer quote arrives, so
     * a stale trade date never pairs with a newer quote.
     */
    private fun getCommodityFlow(commodityId: String): Flow<Pair<IndexCommodity?, Long?>> =
        getIndexCommodityRealtimeUseCase.invoke(
            GetIndexCommodityRealtimeUseCase.Request(
                commodityIds = listOf(commodityId)
            )
        ).transformLatest { response ->
            val indexCommodity = response.commodities[commodityId]
            // The quote may be null if the response lacks this id, and it is still paired with the
            // history value and emitted.
            emitAll(
                getHistoryVolumeDataFlow(
                    commodityId = commodityId,
                    tradeDate = indexCommodity?.tradeDate
                ).map { volumeMount ->
                    indexCommodity to volumeMount
                }
            )
        }.flowOn(dispatcherProvider.compute())

    /**
     * The value is null when the calculation response has no entry for this id, and that null
     * still reaches the combined result.
     */
    private fun getCalculationFlow(commodityId: String) =
        getIndexCalculationRealtimeUseCase.invoke(
            GetIndexCalculationRealtimeUseCase.Request(
                commodityIds = listOf(commodityId),
                dataType = GetIndexCalculationRealtimeUseCase.Request.DataType.Today.Normal
            )
        ).map { result ->
            result.calculations[commodityId]
        }.flowOn(dispatcherProvider.compute())

    /**
     * The estimate response is not narrowed to this id, and its fields are read directly in the
     * combine.
     */
    private fun getEstimateDataFlow(commodityId: String) =
        getIndexEstimateRealtimeInformationUseCase.invoke(
            GetIndexEstimateRealtimeInformationUseCase.Request(
                commodityId = commodityId
            )
        ).flowOn(dispatcherProvider.compute())

    private fun getMarketOrderFlow(commodityId: String) =
        getIndexMarketOrderRealtimeUseCase.invoke(
            GetIndexMarketOrderRealtimeUseCase.Request(
                commodityIds = listOf(commodityId)
            )
        ).map { result ->
            result.marketOrders[commodityId]
        }.flowOn(dispatcherProvider.compute())

    /**
     * Emits exactly one value per collection, after one repository call for the 14 most recent
     * records.
     */
    private fun getHistoryVolumeDataFlow(
        commodityId: String,
        tradeDate: Calendar?
    ): Flow<Long?> = flow {
        val volumeHistoryResult: Result<List<Dtno5335>> =
            dtno5335Repository.getData(
                Dtno5335Request(
                    commodityId = commodityId,
                    count = 14
                )
            )
        // Latest record dated before the trade date
        val volume5335: Dtno5335? = (volumeHistoryResult.getOrNull() ?: listOf())
            .sortedByDescending { it.date }
            .find { volume5335 ->
                val date = volume5335.date
                // A record with a null date never matches, and the strict comparison skips a
                // record on the trade date itself. With a trade date of the 10th and records for
                // the 10th, 9th and 8th, the sorted search picks the 9th.
                date != null && tradeDate != null && date.time < tradeDate.time
            }
        // The stored amount is in thousands, so 1,250 becomes 1,250,000, and the result is null
        // when no record matched.
        emit(volume5335?.totalPriceInThousand?.let { it * 1000 })
    }
}
