/*
 * Builds a live statistics stream for one international futures commodity by merging realtime
 * quotes with realtime calculated fields. For each quote update, it also looks up the most recent
 * historical total volume before that quote's trade date. The merge uses combine, so nothing is
 * emitted until both streams have produced a value; after that, a new value from either side
 * re-emits. Every stage runs on the compute dispatcher.
 */
package com.privovio.publicfeature.domain.usecase.realtimestatistic

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.dtno.dtno816511.Dtno816511Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno816511.data.Dtno816511Param
import com.privovio.publicfeature.domain.usecase.calculation.GetInternationalFuturesCalculationRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.commodity.internationalfutures.GetInternationalFuturesCommodityRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.commodity.internationalfutures.data.InternationalFuturesCommodity
import com.privovio.publicfeature.domain.usecase.realtimestatistic.data.RealtimeStatisticData

import java.util.Calendar

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

/**
 * 取得國際期貨即時資料統計
 */
class GetInternationalFuturesRealtimeStatisticDataUseCase(
    private val getInternationalFuturesCommodityRealtimeUseCase: GetInternationalFuturesCommodityRealtimeUseCase,
    private val getInternationalFuturesCalculationRealtimeUseCase: GetInternationalFuturesCalculationRealtimeUseCase,
    private val dtno816511Repository: Dtno816511Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * The single commodity id is used both to request the upstream streams and as the key into
     * their result maps.
     */
    data class Request(
        val commodityId: String
    )

    data class Response(
        val statisticData: RealtimeStatisticData
    )

    operator fun invoke(request: Request): Flow<Response> {
        val commodityId = request.commodityId
        val commodityFlow = getCommodityFlow(commodityId)
        val calculationFlow = getCalculationFlow(commodityId)
        return combine(commodityFlow, calculationFlow) { commodityData, calculationData ->
            val (commodity, historyVolume) = commodityData
            // Price fields stay null when their source is missing, while both volume fields fall
            // back to 0.
            RealtimeStatisticData(
                //昨收
                referencePrice = commodity?.referencePrice?.toDouble(),

                //開盤
                openPrice = calculationData?.openingPrice,

                //最高
                highestPrice = calculationData?.highestPrice,

                //最低
                lowestPrice = calculationData?.lowestPrice,

                //成交
                closePrice = calculationData?.closePrice,

                //漲跌
                priceChanged = calculationData?.priceChanged,

                //漲跌幅
                priceQuoteChanged = calculationData?.priceQuoteChanged,

                //總量
                totalVolume = calculationData?.totalVolume ?: 0,

                //單量
                previousTotalVolume = historyVolume ?: 0,
            ).let { Response(statisticData = it) }
        }.flowOn(dispatcherProvider.compute())
    }

    /**
     * 取得即時報價
     */
    private fun getCommodityFlow(
        commodityId: String
    ): Flow<Pair<InternationalFuturesCommodity?, Long?>> {
        // The upstream stream is asked for a one-element id list, and the quote is then picked
        // from the response map by the same id.
        val commodityFlow = getInternationalFuturesCommodityRealtimeUseCase(
            request = GetInternationalFuturesCommodityRealtimeUseCase.Request(
                commodityIds = listOf(commodityId)
            )
        ).transformLatest { response ->
            val commodity = response.commodities[commodityId]
            // Each quote update starts a fresh repository lookup. transformLatest cancels a lookup
            // still running for an older quote, so only the volume for the latest trade date
            // reaches downstream.
            val historyVolumeFlow = getHistoryVolumeDataFlow(
                commodityId = commodityId,
                tradeDate = commodity?.tradeDate
            ).map {
                // Pairs the quote captured at this update with each volume the lookup emits.
                return@map commodity to it
            }
            emitAll(historyVolumeFlow)
        }
        return commodityFlow.flowOn(dispatcherProvider.compute())
    }

    /**
     * 取得即時計算欄位
     */
    private fun getCalculationFlow(
        commodityId: String
    ): Flow<GetInternationalFuturesCalculationRealtimeUseCase.Response.Calculation?> {
        // Requests today's normal calculations; the map lookup below yields null when the id is
        // absent.
        val calculationFlow = getInternationalFuturesCalculationRealtimeUseCase(
            request = GetInternationalFuturesCalculationRealtimeUseCase.Request(
                commodityIds = listOf(commodityId),
                dataType = GetInternationalFuturesCalculationRealtimeUseCase.Request.DataType.Today.Normal
            )
        ).map { response ->
            response.calculations[commodityId]
        }
        return calculationFlow.flowOn(dispatcherProvider.compute())
    }

    /**
     * 從歷史成交取得交易日前最近一筆的成交量
     */
    private fun getHistoryVolumeDataFlow(
        commodityId: String,
        tradeDate: Calendar?
    ): Flow<Long?> = flow {
        // A failed fetch becomes null through getOrNull and then an empty list through orEmpty, so
        // failure emits a null volume instead of throwing.
        val result = dtno816511Repository.getData(
            param = Dtno816511Param(
                commodityId = commodityId
            )
        ).getOrNull().orEmpty()
        // Sorts newest first and keeps the first record dated strictly before the trade date. For
        // example, with records on the 3rd, 5th and 7th and a trade date of the 6th, the 5th is
        // chosen. A null trade date matches nothing.
        val volume = result
            .sortedByDescending { it.date }
            .firstOrNull { historyData ->
                historyData.date != null
                        && tradeDate != null
                        && historyData.date!!.time < tradeDate.time
            }
        // Emits exactly once per lookup; invoke maps a null volume to 0.
        emit(volume?.totalVolume)
    }
}
