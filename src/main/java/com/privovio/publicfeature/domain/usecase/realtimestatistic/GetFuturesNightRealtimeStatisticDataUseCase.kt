/*
 * Builds a stream of night-session futures statistics for one commodity by merging its realtime
 * quote, its realtime calculation and a historical total volume from a repository. The quote
 * stream is switched with flatMapLatest, so each new quote looks up the latest record dated before
 * that quote's trade date. combine then joins the latest quote-and-volume pair with the latest
 * calculation into a RealtimeStatisticData. Every stage runs on the dispatcher provider's compute
 * context.
 */
package com.privovio.publicfeature.domain.usecase.realtimestatistic

import androidx.annotation.VisibleForTesting
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.dtno.dtno26861841.Dtno26861841Repository
import com.privovio.publicfeature.domain.usecase.calculation.GetFuturesNightCalculationRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.commodity.futuresnight.GetFuturesNightCommodityRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.realtimestatistic.data.RealtimeStatisticData
import java.util.Calendar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class GetFuturesNightRealtimeStatisticDataUseCase(
    private val getFuturesNightCommodityRealtimeUseCase: GetFuturesNightCommodityRealtimeUseCase,
    private val getFuturesNightCalculationRealtimeUseCase: GetFuturesNightCalculationRealtimeUseCase,
    private val dtno26861841Repository: Dtno26861841Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {

    operator fun invoke(
        request: Request,
    ): Flow<Response> {
        // combine first emits once both flows have produced a value, then again whenever either
        // one emits, reusing the other flow's latest value.
        return combine(
            getCommodityFlow(request.commodityId),
            getCalculationFlow(request.commodityId)
        ) { commodityToHistoryPair, calculation ->
            val commodity = commodityToHistoryPair.first
            val historyVolume = commodityToHistoryPair.second
            val statisticData = RealtimeStatisticData(
                referencePrice = commodity?.referencePrice?.toDouble(),
                openPrice = calculation?.openingPrice,
                highestPrice = calculation?.highestPrice,
                lowestPrice = calculation?.lowestPrice,
                closePrice = calculation?.closePrice,
                priceChanged = calculation?.priceChanged,
                priceQuoteChanged = calculation?.priceQuoteChanged,
                totalVolume = calculation?.totalVolume ?: 0L,
                previousTotalVolume = historyVolume ?: 0L
            )
            Response(statisticData = statisticData)
        }
            .flowOn(dispatcherProvider.compute())
    }

    private fun getCommodityFlow(commodityId: String) =
        getFuturesNightCommodityRealtimeUseCase.invoke(
            GetFuturesNightCommodityRealtimeUseCase.Request(
                commodityIds = listOf(commodityId)
            )
        ).flatMapLatest { response ->
            val commodity = response.commodities[commodityId]
            // flatMapLatest cancels a history lookup that is still running when a newer quote
            // arrives, so a pair never carries an older quote's volume. Each quote triggers one
            // repository call.
            getHistoryVolumeDataFlow(tradeDate = commodity?.tradeDate).map {
                Pair(commodity, it)
            }
        }
            .flowOn(dispatcherProvider.compute())

    private fun getCalculationFlow(commodityId: String) =
        getFuturesNightCalculationRealtimeUseCase.invoke(
            GetFuturesNightCalculationRealtimeUseCase.Request(
                commodityIds = listOf(commodityId),
                dataType = GetFuturesNightCalculationRealtimeUseCase.Request.DataType.Today.Normal,
            )
        ).map {
            // This is null when the response has no entry for this id.
            it.calculations[commodityId]
        }
            .flowOn(dispatcherProvider.compute())

    /**
     * Emits the total volume of the latest record dated before [tradeDate], or null if none.
     */
    @VisibleForTesting
    internal fun getHistoryVolumeDataFlow(tradeDate: Calendar?) = flow<Long?> {
        // A failed repository result becomes null through getOrNull, so the flow emits a null
        // volume instead of throwing. For example, with records on days 8, 9 and 10 and a trade
        // date of day 10, the records are sorted 10, 9, 8 and day 9 is chosen.
        val lastData = dtno26861841Repository.getData().getOrNull()
            ?.sortedByDescending { it.date }
            ?.firstOrNull { responseData ->
                val date = responseData.date
                // The comparison is strict, so a record on the trade date itself is skipped.
                // Records without a date are skipped too, and a null tradeDate matches nothing.
                date != null && tradeDate != null && date.time < tradeDate.time
            }
        val volume: Long? = lastData?.totalVolume
        emit(volume)
    }

    data class Request(
        val commodityId: String,
    )

    data class Response(
        val statisticData: RealtimeStatisticData,
    )
}
