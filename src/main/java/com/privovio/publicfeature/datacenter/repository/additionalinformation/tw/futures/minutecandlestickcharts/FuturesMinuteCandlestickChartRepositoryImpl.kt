/*
 * Builds futures minute candlesticks for the shared MinuteCandlestickChartRepository base, which
 * is handed a tick repository, a calculation repository and a dispatcher provider. A tick maps
 * straight onto a RepoFuturesMinuteCandlestickChart at a given minute index. A calculation record
 * either opens a new minute as a flat candle at its close price, or is folded into the current
 * candle. Folding widens high and low by the new close, adds volume, and moves close and time
 * forward. Calculation and candle inputs must be the futures data types, otherwise
 * IllegalArgumentException is thrown.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.futures.minutecandlestickcharts

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.FuturesCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.candlestickcharttick.FuturesCandlestickChartTick
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.CommodityCalculationRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.data.RepoCalculationRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.candlestickcharttick.CandlestickChartTickRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.candlestickcharttick.data.RepoCandlestickChartTickRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.minutecandlestickcharts.MinuteCandlestickChartRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.minutecandlestickcharts.data.RepoMinuteCandlestickChartRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.futures.calculation.data.RepoFuturesCalculation
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.futures.minutecandlestickcharts.data.RepoFuturesMinuteCandlestickChart
import kotlin.math.max
import kotlin.math.min

/**
 * All three dependencies go unchanged to the base class, and the dispatcher provider falls back to
 * DefaultDispatcherProvider.
 */
class FuturesMinuteCandlestickChartRepositoryImpl(
    candlestickChartTickRepository: CandlestickChartTickRepository<FuturesCandlestickChartTick>,
    calculationRepository: CommodityCalculationRepository<FuturesCalculation>,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : MinuteCandlestickChartRepository<FuturesCandlestickChartTick, FuturesCalculation>(
    candlestickChartTickRepository = candlestickChartTickRepository,
    calculationRepository = calculationRepository,
    dispatcherProvider = dispatcherProvider
) {

    // 逐筆轉分時
    override fun RepoCandlestickChartTickRes.CandlestickChartTick.mapToMinuteCandlestickChart(
        indexInMinute: Int
    ): RepoMinuteCandlestickChartRes.MinuteCandlestickChart {

        // Prices and time are copied from the tick unchanged, while candle volume takes the tick's
        // intervalTotalVolume.
        return RepoFuturesMinuteCandlestickChart(
            index = indexInMinute,
            openPrice = this.openPrice,
            highestPrice = this.highestPrice,
            lowestPrice = this.lowestPrice,
            closePrice = this.closePrice,
            timeInMillis = this.timeInMillis,
            totalVolume = this.intervalTotalVolume
        )
    }

    // Repository 新增分時資料，以 Calculation 資料做為第一筆分時資料
    override fun RepoCalculationRes.Calculation.createFirstCandlestickChartTickInMinute(indexInMinute: Int): RepoMinuteCandlestickChartRes.MinuteCandlestickChart {
        // The type check smart-casts the receiver so closePrice, timeInMillis and volume can be
        // read below.
        if (this !is RepoFuturesCalculation) {
            throw IllegalArgumentException("Repository 的分鐘蠟燭圖需支援 RepoFuturesCalculation")
        }
        return this.run {
            // One calculation carries one price, so all four prices are its close. For example, a
            // close of 17250.0 with volume 3 gives a flat candle at 17250.0 with volume 3.
            RepoFuturesMinuteCandlestickChart(
                index = indexInMinute,
                openPrice = closePrice,
                highestPrice = closePrice,
                lowestPrice = closePrice,
                closePrice = closePrice,
                timeInMillis = timeInMillis,
                totalVolume = volume
            )
        }
    }

    // Repository 合併 Calculation 資料到現有分時中
    override fun RepoCalculationRes.Calculation.mergeToMinuteCandlestickChart(
        minuteCandlestickChart: RepoMinuteCandlestickChartRes.MinuteCandlestickChart
    ): RepoMinuteCandlestickChartRes.MinuteCandlestickChart {
        if (this !is RepoFuturesCalculation) {
            throw IllegalArgumentException("Repository 的分鐘蠟燭圖需支援 RepoFuturesCalculation")
        }
        // The candle is cast to the concrete data class so that copy() can be used at the end.
        if (minuteCandlestickChart !is RepoFuturesMinuteCandlestickChart) {
            throw IllegalArgumentException("Repository 的分鐘蠟燭圖需支援 RepoFuturesMinuteCandlestickChart")
        }
        return this.run {
            // These values are read into locals first, because inside minuteCandlestickChart.run
            // the candle's own closePrice, timeInMillis and totalVolume shadow the calculation's.
            val calculationVolume = volume
            val calculationClosePrice = closePrice
            val calculationTimeInMillis = timeInMillis
            // Null handling works the same way for volume, high and low. With a null calculation
            // value the candle's value is kept, and with a null candle value the calculation's
            // value is used. For example, high 101, low 99, volume 120 merged with close 102 and
            // volume 5 gives high 102, low 99 and volume 125.
            minuteCandlestickChart.run {

                val newTotalVolume = calculationVolume?.let {
                    totalVolume?.plus(it) ?: it
                } ?: totalVolume

                // 如果低於目前最高點，直接取最高點，否則更新為目前收盤
                val newHighestPrice = calculationClosePrice?.let { close ->
                    highestPrice?.let { max(close, it) } ?: close
                } ?: highestPrice

                // 如果高於目前最低點，直接取最低點，否則更新為目前收盤
                val newLowestPrice = calculationClosePrice?.let { close ->
                    lowestPrice?.let { min(close, it) } ?: close
                } ?: lowestPrice

                // The open price and index are kept from the candle. Close and time always take
                // the calculation's values, even when those values are null.
                minuteCandlestickChart.copy(
                    highestPrice = newHighestPrice,
                    lowestPrice = newLowestPrice,
                    totalVolume = newTotalVolume,
                    closePrice = calculationClosePrice,
                    timeInMillis = calculationTimeInMillis,
                )
            }
        }
    }
}
