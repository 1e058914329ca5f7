/*
 * Builds one-minute candlestick bars for the strategy style index by supplying three conversion
 * hooks to the generic MinuteCandlestickChartRepository, which holds the tick repository, the
 * calculation repository and the dispatcher. An existing tick maps straight to a bar. A
 * calculation can start a new bar with all four prices equal to its close. A later calculation can
 * be folded into an existing bar. Every bar built here is a
 * RepoStrategyStyleIndexMinuteCandlestickChart, and the merge hook accepts only bars of that type.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.strategystyleindex.minutecandlestickcharts

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.StrategyStyleIndexCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.candlestickcharttick.StrategyStyleIndexCandlestickChartTick
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.CommodityCalculationRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.data.RepoCalculationRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.candlestickcharttick.CandlestickChartTickRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.candlestickcharttick.data.RepoCandlestickChartTickRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.minutecandlestickcharts.MinuteCandlestickChartRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.minutecandlestickcharts.data.RepoMinuteCandlestickChartRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.strategystyleindex.minutecandlestickcharts.data.RepoStrategyStyleIndexMinuteCandlestickChart
import kotlin.math.max
import kotlin.math.min

/**
 * Passes all three dependencies unchanged to the base class; dispatcherProvider falls back to
 * DefaultDispatcherProvider when the caller gives none.
 */
class StrategyStyleIndexMinuteCandlestickChartRepositoryImpl(
    candlestickChartTickRepository: CandlestickChartTickRepository<StrategyStyleIndexCandlestickChartTick>,
    calculationRepository: CommodityCalculationRepository<StrategyStyleIndexCalculation>,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : MinuteCandlestickChartRepository<StrategyStyleIndexCandlestickChartTick, StrategyStyleIndexCalculation>(
    candlestickChartTickRepository = candlestickChartTickRepository,
    calculationRepository = calculationRepository,
    dispatcherProvider = dispatcherProvider
) {
    /**
     * Copies the tick's prices and time as they are, takes the bar's index from indexInMinute and
     * not from the tick, and fills totalPrice from the tick's intervalTotalPrice.
     */
    override fun RepoCandlestickChartTickRes.CandlestickChartTick.mapToMinuteCandlestickChart(
        indexInMinute: Int
    ): RepoMinuteCandlestickChartRes.MinuteCandlestickChart {
        return RepoStrategyStyleIndexMinuteCandlestickChart(
            index = indexInMinute,
            openPrice = openPrice,
            highestPrice = highestPrice,
            lowestPrice = lowestPrice,
            closePrice = closePrice,
            timeInMillis = timeInMillis,
            totalPrice = intervalTotalPrice,
            priceQuoteChanged = priceQuoteChanged
        )
    }

    /**
     * One calculation carries only a close price, so the new bar is flat: a close of 101.5 gives
     * open, high, low and close all 101.5. Its totalPrice is the starting value that later merges
     * add to.
     */
    override fun RepoCalculationRes.Calculation.createFirstCandlestickChartTickInMinute(
        indexInMinute: Int
    ): RepoMinuteCandlestickChartRes.MinuteCandlestickChart {
        return RepoStrategyStyleIndexMinuteCandlestickChart(
            index = indexInMinute,
            openPrice = closePrice,
            highestPrice = closePrice,
            lowestPrice = closePrice,
            closePrice = closePrice,
            timeInMillis = timeInMillis,
            totalPrice = totalPrice,
            priceQuoteChanged = priceQuoteChanged
        )
    }

    override fun RepoCalculationRes.Calculation.mergeToMinuteCandlestickChart(
        minuteCandlestickChart: RepoMinuteCandlestickChartRes.MinuteCandlestickChart
    ): RepoMinuteCandlestickChartRes.MinuteCandlestickChart {
        // The copy call below needs the concrete data class, so a bar of any other
        // MinuteCandlestickChart type throws IllegalArgumentException here.
        require(minuteCandlestickChart is RepoStrategyStyleIndexMinuteCandlestickChart) {
            "Repository 的分鐘蠟燭圖需支援 RepoStrategyStyleIndexMinuteCandlestickChart"
        }
        // Index and open price stay from the chart already built for this minute; close, time and
        // price change always move to the latest calculation.
        return minuteCandlestickChart.copy(
            closePrice = closePrice,
            timeInMillis = timeInMillis,
            priceQuoteChanged = priceQuoteChanged,
            highestPrice = minuteCandlestickChart.highestPrice?.let {
                // If both values exist, the higher wins (high 102, close 103 gives 103). A null
                // close keeps the old high, and a null old high takes the close, which may also be
                // null.
                closePrice?.let { closePrice ->
                    max(closePrice, it)
                } ?: it
            } ?: closePrice,
            lowestPrice = minuteCandlestickChart.lowestPrice?.let {
                // This mirrors the high: low 99 with close 98.5 gives 98.5, and a missing value on
                // either side falls back to the other.
                closePrice?.let { closePrice ->
                    min(closePrice, it)
                } ?: it
            } ?: closePrice,
            totalPrice = totalPrice?.let {
                // totalPrice sums across the minute: 500 plus 20 gives 520. A null new value keeps
                // the old sum, and a null old sum starts from the new value.
                minuteCandlestickChart.totalPrice?.plus(it) ?: it
            } ?: minuteCandlestickChart.totalPrice
        )
    }
}
