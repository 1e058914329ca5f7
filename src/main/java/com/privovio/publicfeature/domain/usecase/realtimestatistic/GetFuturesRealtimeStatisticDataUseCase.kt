/*
 * Builds a realtime statistics stream for one futures commodity by merging two upstream streams.
 * One carries commodity quotes, each paired with the latest history volume before its trade date.
 * The other carries today's calculation figures. combine merges the latest value from each into
 * one RealtimeStatisticData, on the compute dispatcher.
 */
package com.privovio.publicfeature.domain.usecase.realtimestatistic

import androidx.annotation.VisibleForTesting
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.dtno.dtno26861828.Dtno26861828Repository
import com.privovio.publicfeature.domain.usecase.calculation.GetFuturesCalculationRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.commodity.futures.GetFuturesCommodityRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.realtimestatistic.data.RealtimeStatisticData
import java.util.Calendar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

class GetFuturesRealtimeStatisticDataUseCase(
    private val getFuturesCommodityRealtimeUseCase: GetFuturesCommodityRealtimeUseCase,
    private val getFuturesCalculationRealtimeUseCase: GetFuturesCalculationRealtimeUseCase,
    private val dtno26861828Repository: Dtno26861828Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    data class Request(
        val commodityId: String
    )

    data class Response(
        val statisticData: RealtimeStatisticData
    )

    /**
     * Nothing is emitted until both flows have produced a value. After that, each emission from
     * either side yields a new Response built with the other side's latest value. Missing volumes
     * fall back to 0, while missing prices stay null.
     */
    operator fun invoke(request: Request): Flow<Response> {
        return combine(
            getCommodityFlow(commodityId = request.commodityId),
            getCalculationFlow(request.commodityId),
            transform = { commodityAndHistoryVolume, calculation ->

                val (commodity, historyVolume) = commodityAndHistoryVolume

                RealtimeStatisticData(
                    referencePrice = commodity?.referencePrice?.toDouble(),
                    openPrice = calculation?.openingPrice,
                    highestPrice = calculation?.highestPrice,
                    lowestPrice = calculation?.lowestPrice,
                    closePrice = calculation?.closePrice,
                    priceChanged = calculation?.priceChanged,
                    priceQuoteChanged = calculation?.priceQuoteChanged,
                    totalVolume = calculation?.totalVolume ?: 0,
                    previousTotalVolume = historyVolume ?: 0
                )
            }
        )
            .map {
                Response(it)
            }
            .flowOn(dispatcherProvider.compute())
    }

    /**
     * 取得商品資料，並搭配該商品交易日之前最近一筆的historyVolume
     */
    private fun getCommodityFlow(
        commodityId: String
    ): Flow<Pair<GetFuturesCommodityRealtimeUseCase.Response.FuturesCommodity?, Long?>> {
        // Only the requested id is asked for. Its entry is then looked up by that id and is null
        // if the response lacks it.
        return getFuturesCommodityRealtimeUseCase.invoke(
            GetFuturesCommodityRealtimeUseCase.Request(
                commodityIds = listOf(commodityId)
            )
        )
            .transformLatest { response ->
                val commodity = response.commodities[commodityId]
                // transformLatest cancels the previous history lookup when a newer commodity
                // response arrives, so a stale volume never follows a fresher quote.
                emitAll(
                    getHistoryVolumeDataFlow(
                        commodity?.tradeDate
                    ).map {
                        Pair(commodity, it)
                    }
                )
            }
            .flowOn(dispatcherProvider.compute())
    }

    private fun getCalculationFlow(commodityId: String): Flow<GetFuturesCalculationRealtimeUseCase.Response.Calculation?> {
        return getFuturesCalculationRealtimeUseCase.invoke(
            request = GetFuturesCalculationRealtimeUseCase.Request(
                commodityIds = listOf(commodityId),
                dataType = GetFuturesCalculationRealtimeUseCase.Request.DataType.Today.Normal
            )
        )
            .map {
                // This is null when the response holds no calculation for this id, which the
                // combine step turns into null prices and zero volume.
                it.calculations[commodityId]
            }
            .flowOn(dispatcherProvider.compute())
    }

    /**
     * 取得 [tradeDate] 的最接近historyVolume
     */
    @VisibleForTesting
    internal fun getHistoryVolumeDataFlow(
        tradeDate: Calendar?
    ): Flow<Long?> = flow {
        // If getOrNull yields no list, a single null is emitted and the flow ends.
        val response = dtno26861828Repository.getData()
            .getOrNull()
            ?.sortedByDescending { it.date }
            ?: return@flow emit(null)
        // The list is sorted newest first, so the first match is the most recent entry strictly
        // before the trade date. With entries on days 5, 4 and 3 and trade day 4, day 3 is chosen.
        // Entries without a date never match, and a null trade date matches nothing, so the result
        // is null.
        val first = response.firstOrNull {
            val data = it.date?.time ?: return@firstOrNull false
            val target = tradeDate?.time ?: return@firstOrNull false
            data < target
        }
        emit(first?.totalVolume)
    }
}
