/*
 * Builds a live list of minute candlestick charts for one commodity by combining a stream of
 * candlestick ticks with a stream of calculation ticks. Both streams write into one map, keyed by
 * the chart's minute interval index within the day. Calculation ticks either start a new interval
 * chart or are merged into the stored chart for their interval. Subclasses supply the conversions
 * from each tick type to a chart, and from a calculation merged into an existing chart.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.minutecandlestickcharts

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.CalculationAdditionalInformation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.candlestickcharttick.CandlestickChartTickAdditionalInformation
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.CommodityCalculationRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.data.RepoCalculationRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.candlestickcharttick.CandlestickChartTickRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.candlestickcharttick.data.RepoCandlestickChartTickRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.minutecandlestickcharts.data.RepoMinuteCandlestickChartRes
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime

import java.util.Calendar
import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge

/**
 * Subclasses implement the three abstract extension functions that build and merge charts; the
 * base class handles bucketing, locking and stream merging.
 */
abstract class MinuteCandlestickChartRepository<T1 : CandlestickChartTickAdditionalInformation, T2 : CalculationAdditionalInformation>(
    private val candlestickChartTickRepository: CandlestickChartTickRepository<T1>,
    private val calculationRepository: CommodityCalculationRepository<T2>,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * Each call creates its own map, so separate subscriptions never share chart state.
     */
    fun getSubscriptionData(
        commodityId: String,
        minuteInterval: Int
    ): Flow<RepoMinuteCandlestickChartRes> {
        // Both sources read and write this map, and every emission hands out the same map
        // instance.
        val tempMinuteCandlestickChartTicks =
            ConcurrentHashMap<Int, RepoMinuteCandlestickChartRes.MinuteCandlestickChart>()
        val candlestickChartTickSource = candlestickChartTickRepository.getSubscriptionData(
            commodityId = commodityId,
            minuteInterval = minuteInterval
        ).map { res ->
            res.candlestickChartTicks.forEach { candlestickChartTick ->
                candlestickChartTick.timeInMillis?.run {
                    // A tick without a timestamp is skipped; otherwise it overwrites whatever
                    // chart already holds its interval index.
                    val indexInMinute = getMinuteIntervalIndex(this, minuteInterval)
                    val minuteCandlestickChart =
                        candlestickChartTick.mapToMinuteCandlestickChart(indexInMinute)
                    // The lock keeps this write from landing between the calculation source's read
                    // of a chart and its write of the merged chart.
                    synchronized(tempMinuteCandlestickChartTicks) {
                        tempMinuteCandlestickChartTicks[indexInMinute] = minuteCandlestickChart
                    }
                }
            }
            // The map is emitted after every batch, even when no tick in the batch had a
            // timestamp.
            tempMinuteCandlestickChartTicks
        }
        val calculationSource =
            calculationRepository.getTargetSubscriptionData(listOf(commodityId), emptyList())
                .map { it.calculations }
                .mapNotNull { calculations ->
                    val calculation = calculations[commodityId]
                    // The calculation is null when the response has no entry for this commodity;
                    // either missing value makes mapNotNull drop the emission.
                    val calculationTimestamp = calculation?.timeInMillis
                    if (calculation != null &&
                        calculationTimestamp != null) {
                        // The read, compare and write below run under one lock so a concurrent
                        // tick update cannot be lost or overwritten mid-merge.
                        synchronized(tempMinuteCandlestickChartTicks) {
                        val index =
                            getMinuteIntervalIndex(calculationTimestamp, minuteInterval)
                        val oldCandlestickChart = tempMinuteCandlestickChartTicks[index]
                        val oldIndex = oldCandlestickChart?.index
                        val oldTimestamp = oldCandlestickChart?.timeInMillis
                        // A stored chart at this index leads to the merge check; an empty map or
                        // an interval with no chart yet starts a fresh chart.
                        val chart = if (tempMinuteCandlestickChartTicks.isNotEmpty() && oldCandlestickChart != null) {
                            // Merging requires the stored chart to report the same index and an
                            // older timestamp; a calculation at or before the stored time yields
                            // null and emits nothing. For example, a stored time of 09:07:10 and a
                            // calculation at 09:07:05 gives no update.
                            if (oldIndex != null &&
                                oldIndex == index &&
                                oldTimestamp != null &&
                                oldTimestamp < calculationTimestamp
                            ) {
                                calculation.mergeToMinuteCandlestickChart(minuteCandlestickChart = oldCandlestickChart)
                            } else {
                                null
                            }
                        } else {
                            // With a 5-minute interval, the first calculation at 09:10 lands in
                            // the empty index 110 and creates that chart here.
                            calculation.createFirstCandlestickChartTickInMinute(indexInMinute = index)
                        }

                        // Only a changed chart is stored and causes the map to be emitted again.
                        if (chart != null) {
                            tempMinuteCandlestickChartTicks[index] = chart
                            tempMinuteCandlestickChartTicks
                        } else {
                            null
                        }
                        }
                    } else {
                        null
                    }
                }

        // Emissions from either source interleave, and each is copied into a list of the map's
        // current values at that moment. flowOn moves the upstream work onto the dispatcher that
        // dispatcherProvider.compute() returns.
        return merge(calculationSource, candlestickChartTickSource)
            .map { minuteCandlestickChartMap ->
                RepoMinuteCandlestickChartRes(minuteCandlestickCharts = minuteCandlestickChartMap.values.toList())
            }
            .flowOn(dispatcherProvider.compute())
    }

    /**
     * Get minute interval index of day from [timeInMillis].
     */
    internal fun getMinuteIntervalIndex(timeInMillis: Long, minuteInterval: Int): Int {
        // The hour and minute come from the calendar that getTaiwanTime returns, so interval
        // boundaries follow that clock rather than the device's zone.
        val calender = getTaiwanTime(timeInMillis)
        // Example with a 5-minute interval at 09:07: (9 * 60 + 7) / 5 gives index 109.
        val hourIndex = calender.get(Calendar.HOUR_OF_DAY) * 60
        val minuteIndex = calender.get(Calendar.MINUTE)
        // Integer division floors the result, so 23:59 with a 5-minute interval gives 1439 / 5 =
        // 287. A minuteInterval of zero throws ArithmeticException.
        return (hourIndex + minuteIndex) / minuteInterval
    }

    /**
     * Return first minute candlestick chart tick in this minute interval.
     * Create minute candlestick chart by Calculation tick.
     */
    abstract fun RepoCalculationRes.Calculation.createFirstCandlestickChartTickInMinute(
        indexInMinute: Int
    ): RepoMinuteCandlestickChartRes.MinuteCandlestickChart

    /**
     * Merge calculation tick to the latest minute candlestick chart tick.
     */
    abstract fun RepoCalculationRes.Calculation.mergeToMinuteCandlestickChart(
        minuteCandlestickChart: RepoMinuteCandlestickChartRes.MinuteCandlestickChart
    ): RepoMinuteCandlestickChartRes.MinuteCandlestickChart

    /**
     * Service response value to repository model value.
     */
    abstract fun RepoCandlestickChartTickRes.CandlestickChartTick.mapToMinuteCandlestickChart(
        indexInMinute: Int
    ): RepoMinuteCandlestickChartRes.MinuteCandlestickChart
}
