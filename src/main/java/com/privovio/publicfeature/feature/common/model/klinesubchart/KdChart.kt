/*
 * Builds K and D line entries for a commodity's KD sub-chart. It fetches up to 720 normal day
 * candles once, then recomputes the indicator each time a realtime calculation result arrives.
 * getCombinedData chains the one-shot history flow into the realtime flow with flatMapLatest. It
 * merges the two sources into one ordered day list, runs mapKd with exponential averaging, and
 * wraps the non-NaN values in a Kd UI state. All upstream work runs on the compute dispatcher.
 */
package com.privovio.publicfeature.feature.common.model.klinesubchart

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.usecase.calculation.GetStockCalculationRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.stock.GetStockHistoryDayKUseCase
import com.privovio.publicfeature.domain.usecase.stock.data.dayk.StockDayType
import com.privovio.publicfeature.feature.common.model.klinesubchart.data.CalculateKd
import com.privovio.publicfeature.feature.common.model.klinesubchart.data.KdDatum
import com.privovio.publicfeature.feature.common.model.klinesubchart.data.ISubChart
import com.privovio.publicfeature.feature.common.model.klinesubchart.extension.mapKd
import com.privovio.publicfeature.feature.common.model.klinesubchart.extension.toDays
import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartUiState
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import com.privovio.publicfeature.utils.extension.retryWithExponentialDelay
import com.github.mikephil.charting.data.Entry
import java.util.Calendar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * KD Chart.
 */
class KdChart(
    private val getStockHistoryDayKUseCase: GetStockHistoryDayKUseCase,
    private val getStockCalculationRealtimeUseCase: GetStockCalculationRealtimeUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : ISubChart {
    /**
     * Emits a new KD state for each realtime emission, and nothing runs until the returned flow is
     * collected.
     */
    override fun getCombinedData(
        commodityId: String,
        calendarList: List<Calendar>
    ): Flow<KLineSubChartUiState> {
        // One-shot history source: getOrThrow makes a failed fetch throw, which reaches the final
        // catch and ends the flow with no state emitted.
        val kDataSource = flow {
            emit(
                getStockHistoryDayKUseCase(
                    GetStockHistoryDayKUseCase.Request(
                        stockId = commodityId,
                        fetchCount = 720,
                        stockDayType = StockDayType.Normal
                    )
                ).getOrThrow()
            )
        }
        // The history list is captured once and reused for every realtime update, so only the
        // appended latest day can change between emissions.
        return kDataSource.flatMapLatest { kLineDataResponse ->
            val stockDayKDataList = kLineDataResponse.stockDayKDataList

            // The retry predicate allows further attempts only while the attempt count is below 5,
            // with the delay bounded by a maxDelay of 64.
            getStockCalculationRealtimeUseCase(
                GetStockCalculationRealtimeUseCase.Request(
                    listOf(commodityId)
                )
            )
                .retryWithExponentialDelay(
                    maxDelay = 64L,
                    predicate = { _, attempt -> attempt < 5 }
                )
                .map { calculateResponse ->
                    val histories = stockDayKDataList
                        .map {
                            // A missing price or volume becomes 0f rather than dropping the day,
                            // so every history row stays in the KD input.
                            KdDatum(
                                date = it.date,
                                highestPrice = it.highestPrice?.toFloat() ?: 0f,
                                lowestPrice = it.lowestPrice?.toFloat() ?: 0f,
                                closingPrice = it.closingPrice?.toFloat() ?: 0f,
                                totalVolume = it.totalVolume?.toFloat() ?: 0f
                            )
                        }

                    val calculate = calculateResponse.calculations[commodityId]

                    // With no realtime result for this commodity, no datum is appended, so the
                    // history alone feeds the KD.
                    val day = calculate?.let {
                        // distinctBy keeps the first item for each day, and the history comes
                        // first in the list. So this datum is dropped when the history already
                        // holds its day. For example, a history row and a realtime datum both
                        // dated today leave only the history row. The merged days are then sorted
                        // by ascending date.
                        KdDatum(
                            date = it.tradeDate ?: getTaiwanTime(),
                            highestPrice = it.highestPrice?.toFloat() ?: 0f,
                            lowestPrice = it.lowestPrice?.toFloat() ?: 0f,
                            closingPrice = it.closePrice?.toFloat() ?: 0f,
                            totalVolume = it.totalVolume?.toFloat() ?: 0f
                        )
                    }
                    (histories + listOfNotNull(day))
                        .distinctBy { it.date.toDays() }
                        .sortedBy { it.date }
                }
        }
            .map { inputDataList ->

                val kdList = inputDataList.mapKd(isExponentialMovingAverage = true) { it: KdDatum ->
                    CalculateKd(
                        date = it.date,
                        highestPrice = it.highestPrice,
                        lowestPrice = it.lowestPrice,
                        closingPrice = it.closingPrice,
                        totalVolume = it.totalVolume.toLong()
                    )
                }

                // The x value comes from kd.index, so a skipped NaN leaves a gap at that position
                // instead of shifting later points left.
                val kArray = arrayListOf<Entry>()
                val dArray = arrayListOf<Entry>()
                kdList.forEach { kd ->
                    val x = kd.index.toFloat()
                    // NaN values are left out, so the K and D lists can differ in length.
                    if (kd.kValue.isNaN().not()) {
                        kArray.add(Entry(x, kd.kValue))
                    }

                    if (kd.dValue.isNaN().not()) {
                        dArray.add(Entry(x, kd.dValue))
                    }
                }
                // An exception thrown while computing the KD or building this state also ends in
                // the silent catch below, and the collector simply receives no further states.
                KLineSubChartUiState.Kd(
                    ks = kArray,
                    ds = dArray,
                )
            }
            .flowOn(dispatcherProvider.compute())
            .catch {
                //abandon error.
            }
    }
}
