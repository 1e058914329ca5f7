/*
 * Builds one-minute candlesticks for an index. A tick already aggregated per interval becomes a
 * minute candle directly, while a single calculation result either starts a new minute candle or
 * is folded into the current one. The two repositories and the dispatcher pass unchanged to
 * MinuteCandlestickChartRepository, and the three overrides here are its extension hooks. No state
 * is kept: each hook returns a new RepoIndexMinuteCandlestickChart.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.index.minutecandlestickcharts

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.IndexCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.candlestickcharttick.IndexCandlestickChartTick
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.CommodityCalculationRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.data.RepoCalculationRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.candlestickcharttick.CandlestickChartTickRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.candlestickcharttick.data.RepoCandlestickChartTickRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.minutecandlestickcharts.MinuteCandlestickChartRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.minutecandlestickcharts.data.RepoMinuteCandlestickChartRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.index.minutecandlestickcharts.data.RepoIndexMinuteCandlestickChart
import kotlin.math.max
import kotlin.math.min

class IndexMinuteCandlestickChartRepositoryImpl(
    candlestickChartTickRepository: CandlestickChartTickRepository<IndexCandlestickChartTick>,
    calculationRepository: CommodityCalculationRepository<IndexCalculation>,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) :
    MinuteCandlestickChartRepository<IndexCandlestickChartTick, IndexCalculation>(
        candlestickChartTickRepository,
        calculationRepository,
        dispatcherProvider
    ) {

    /**
     * Copies the tick's prices and time one to one, takes intervalTotalPrice as the candle's
     * totalPrice, and uses indexInMinute as given by the caller.
     */
    override fun RepoCandlestickChartTickRes.CandlestickChartTick.mapToMinuteCandlestickChart(
        indexInMinute: Int
    ): RepoMinuteCandlestickChartRes.MinuteCandlestickChart {
        return RepoIndexMinuteCandlestickChart(
            index = indexInMinute,
            openPrice = openPrice,
            highestPrice = highestPrice,
            lowestPrice = lowestPrice,
            closePrice = closePrice,
            timeInMillis = timeInMillis,
            totalPrice = intervalTotalPrice
        )
    }

    /**
     * A calculation carries only one price, so open, high, low and close all start at its close.
     * For example, a close of 101.5 gives a flat candle at 101.5 that later merges widen.
     */
    override fun RepoCalculationRes.Calculation.createFirstCandlestickChartTickInMinute(
        indexInMinute: Int
    ): RepoMinuteCandlestickChartRes.MinuteCandlestickChart {
        return RepoIndexMinuteCandlestickChart(
            index = indexInMinute,
            openPrice = closePrice,
            highestPrice = closePrice,
            lowestPrice = closePrice,
            closePrice = closePrice,
            timeInMillis = timeInMillis,
            totalPrice = totalPrice
        )
    }

    /**
     * Folds a newer calculation into the candle: open and index stay, close and time take the
     * calculation's values, high and low widen, and totals are summed. For example, a candle with
     * high 10, low 8 and total 100, merged with a close of 11 and a total of 5, gives high 11, low
     * 8, close 11 and total 105.
     */
    override fun RepoCalculationRes.Calculation.mergeToMinuteCandlestickChart(
        minuteCandlestickChart: RepoMinuteCandlestickChartRes.MinuteCandlestickChart
    ): RepoMinuteCandlestickChartRes.MinuteCandlestickChart {
        // Throws IllegalArgumentException for any other candle type, and smart-casts the parameter
        // so that copy and totalPrice below compile.
        require(minuteCandlestickChart is RepoIndexMinuteCandlestickChart) { "Repository 的分鐘蠟燭圖需支援 RepoIndexMinuteCandlestickChart" }

        // If either side is null, the other total is kept, so a missing value never wipes an
        // accumulated total. Only when both exist are they added.
        var totalPrice: Double? = if (this.totalPrice == null) {
            minuteCandlestickChart.totalPrice
        } else {
            minuteCandlestickChart.totalPrice?.plus(this.totalPrice as Double) ?: this.totalPrice
        }


        // 檢查是否有新的最高價或最低價，有的話直接更新
        var highestPrice = minuteCandlestickChart.highestPrice
        // A null close leaves the high unchanged. A null high is replaced by the close outright.
        if (this.closePrice != null) {
            highestPrice =
                if (minuteCandlestickChart.highestPrice == null) this.closePrice else max(
                    this.closePrice!!,
                    minuteCandlestickChart.highestPrice!!
                )
        }
        var lowestPrice = minuteCandlestickChart.lowestPrice
        // Same rule as the high but with min, so a close of 7 against a low of 8 lowers it to 7.
        if (this.closePrice != null) {
            lowestPrice =
                if (minuteCandlestickChart.lowestPrice == null) this.closePrice else min(
                    this.closePrice!!,
                    minuteCandlestickChart.lowestPrice!!
                )
        }


        // 乾脆重製一個新的蠟燭圖
        return minuteCandlestickChart.copy(
            closePrice = closePrice,
            timeInMillis = timeInMillis,
            highestPrice = highestPrice,
            lowestPrice = lowestPrice,
            totalPrice = totalPrice
        )
    }
}
