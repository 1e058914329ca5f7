/*
 * Builds a live statistics snapshot for one stock by merging three realtime streams: commodity
 * quotes, intraday calculations and estimate data. Each commodity quote is paired with the
 * previous trading day's total volume, taken from daily K history. combine emits a new Response
 * once every stream has emitted, and again whenever any of them emits. Each new commodity quote
 * restarts the history lookup for its trade date and cancels the one still running. All work runs
 * on the compute dispatcher.
 */
package com.privovio.publicfeature.domain.usecase.realtimestatistic

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.usecase.calculation.GetStockCalculationRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.commodity.stock.GetStockCommodityRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.realtimestatistic.data.RealtimeStatisticData
import com.privovio.publicfeature.domain.usecase.stock.GetStockHistoryDayKUseCase
import com.privovio.publicfeature.domain.usecase.stock.data.dayk.StockDayType
import com.privovio.publicfeature.domain.usecase.stockestimate.GetStockEstimateRealtimeInformationUseCase
import java.util.Calendar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

/**
 * 取得股票即時統計資料
 */
class GetStockRealtimeStatisticDataUseCase(
    private val getStockCommodityRealtimeUseCase: GetStockCommodityRealtimeUseCase,
    private val getStockCalculationRealtimeUseCase: GetStockCalculationRealtimeUseCase,
    private val getStockEstimateRealtimeInformationUseCase: GetStockEstimateRealtimeInformationUseCase,
    private val getStockHistoryDayKUseCase: GetStockHistoryDayKUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    data class Request(
        val commodityId: String
    )

    data class Response(
        val statisticData: RealtimeStatisticData
    )

    /**
     * All three flows are keyed by the same commodityId, so every field in the combined result
     * describes one stock.
     */
    operator fun invoke(request: Request): Flow<Response> {
        return combine(
            getCommodityFlow(request.commodityId),
            getCalculationFlow(request.commodityId),
            getEstimateDataFlow(request.commodityId)
        ) { pair, calculation, response ->
            val (commodity, yesterdayTotalVolume) = pair
            // Price fields stay null when the commodity or calculation is missing, so a missing
            // price stays distinct from a real zero.
            val referenceValue = commodity?.referencePrice?.toDouble()
            val openingPrice = calculation?.openingPrice
            val highestPrice = calculation?.highestPrice
            val lowestPrice = calculation?.lowestPrice
            val closePrice = calculation?.closePrice
            val priceChanged = calculation?.priceChanged
            val priceQuoteChanged = calculation?.priceQuoteChanged
            // Amount and volume fields fall back to 0 instead of null, so the result always
            // carries numeric totals even before the first calculation arrives.
            val dealAmount = calculation?.dealAmount ?: 0L
            val totalVolume = calculation?.totalVolume ?: 0L
            val yesterdayVolume = yesterdayTotalVolume ?: 0L
            val totalOutVolume = calculation?.totalBidVolume ?: 0L
            val totalInVolume = calculation?.totalAskVolume ?: 0L
            val totalEqualVolume = calculation?.totalNeutralVolume ?: 0L
            val limitUpPrice = commodity?.limitUp?.toDouble()
            val limitDownPrice = commodity?.limitDown?.toDouble()
            // calculation?.transactionType is passed even when it is null, so the factory must
            // accept a missing type.
            val transactionType = RealtimeStatisticData.RealtimeTransactionType.valueOf(calculation?.transactionType)
            // Estimate data has no null fallback here and is taken from every emission of the
            // estimate stream as it arrives.
            val estimatedValue = response.estimatedValue
            val estimatedPercentage = response.estimatedPercentage

            Response(
                statisticData = RealtimeStatisticData(
                    referencePrice = referenceValue,
                    openPrice = openingPrice,
                    highestPrice = highestPrice,
                    lowestPrice = lowestPrice,
                    closePrice = closePrice,
                    priceChanged = priceChanged,
                    priceQuoteChanged = priceQuoteChanged,
                    dealAmount = dealAmount,
                    totalVolume = totalVolume,
                    previousTotalVolume = yesterdayVolume,
                    estimateVolume = estimatedValue,
                    estimateRatio = estimatedPercentage,
                    bidVolume = totalOutVolume,
                    askVolume = totalInVolume,
                    neutralVolume = totalEqualVolume,
                    limitUp = limitUpPrice,
                    limitDown = limitDownPrice,
                    transactionType = transactionType
                )
            )
        }.flowOn(dispatcherProvider.compute())
    }

    private fun getCommodityFlow(commodityId: String) = getStockCommodityRealtimeUseCase(
        GetStockCommodityRealtimeUseCase.Request(listOf(commodityId))
    ).transformLatest {
        // The map lookup gives null when the quote has no entry for this id; tradeDate is then
        // null and the paired volume is null too.
        val commodity = it.commodities[commodityId]
        val volumeFlow = getHistoryVolumeDataFlow(commodityId, commodity?.tradeDate)
        // emitAll hands over each volume value paired with this commodity; transformLatest cancels
        // the collection when a newer quote arrives.
        emitAll(volumeFlow.map { volume -> commodity to volume })
    }.flowOn(dispatcherProvider.compute())

    private fun getCalculationFlow(commodityId: String) = getStockCalculationRealtimeUseCase(
        GetStockCalculationRealtimeUseCase.Request(listOf(commodityId), GetStockCalculationRealtimeUseCase.Request.DataType.Today.Normal)
    ).map {
        // Yields null until the calculation map holds this id, and combine passes that null
        // through.
        it.calculations[commodityId]
    }.flowOn(dispatcherProvider.compute())

    private fun getEstimateDataFlow(commodityId: String) =
        getStockEstimateRealtimeInformationUseCase(GetStockEstimateRealtimeInformationUseCase.Request(commodityId))
            .flowOn(dispatcherProvider.compute())

    /**
     * Produces exactly one value, the volume of the last day before tradeDate, or null.
     */
    private fun getHistoryVolumeDataFlow(
        commodityId: String,
        tradeDate: Calendar?
    ) = flow {
        val result = getStockHistoryDayKUseCase(
            request = GetStockHistoryDayKUseCase.Request(
                commodityId,
                30,
                StockDayType.Normal
            )
        )
        // getOrNull turns a failed history request into null, so a failure yields a null volume
        // instead of ending the combined stream.
        val stockDayK = result.getOrNull()
        val yesterdayDayK = stockDayK?.run {
            // Sorting newest first makes find return the most recent day strictly before the trade
            // date; for days 10, 9 and 8 with trade day 10, it picks day 9.
            val sorted = stockDayKDataList.sortedByDescending { it.date }
            if (tradeDate == null) {
                null
            } else {
                sorted.find { it.date.time < tradeDate.time }
            }
        }
        // Null whenever no earlier day exists, tradeDate is null, or the day has no total volume.
        val r: Long? = yesterdayDayK?.totalVolume?.toLong()
        emit(r)
    }
}
