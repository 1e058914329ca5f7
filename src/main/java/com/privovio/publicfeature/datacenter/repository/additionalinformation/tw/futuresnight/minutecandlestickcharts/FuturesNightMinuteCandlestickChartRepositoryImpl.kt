/*
 * Builds minute candlestick entries for the futures night session, always as
 * RepoFuturesNightMinuteCandlestickChart. A tick record maps straight to one entry. A calculation
 * either starts a new minute entry or is merged into an existing one. A new entry sets all four
 * prices to the calculation's close. A merge widens high and low, replaces close and time, and
 * adds to the volume. Both calculation hooks throw IllegalArgumentException (via require) when
 * given any other subtype.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.futuresnight.minutecandlestickcharts

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.FuturesNightCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.candlestickcharttick.FuturesNightCandlestickChartTick
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.CommodityCalculationRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.data.RepoCalculationRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.candlestickcharttick.CandlestickChartTickRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.candlestickcharttick.data.RepoCandlestickChartTickRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.minutecandlestickcharts.MinuteCandlestickChartRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.minutecandlestickcharts.data.RepoMinuteCandlestickChartRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.futuresnight.calculation.data.RepoFuturesNightCalculation
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.futuresnight.minutecandlestickcharts.data.RepoFuturesNightMinuteCandlestickChart
import kotlin.math.max
import kotlin.math.min

/**
 * 期貨夜盤分鐘蠟燭圖
 */
class FuturesNightMinuteCandlestickChartRepositoryImpl(
    candlestickChartTickRepository: CandlestickChartTickRepository<FuturesNightCandlestickChartTick>,
    calculationRepository: CommodityCalculationRepository<FuturesNightCalculation>,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : MinuteCandlestickChartRepository<FuturesNightCandlestickChartTick, FuturesNightCalculation>(
    candlestickChartTickRepository = candlestickChartTickRepository,
    calculationRepository = calculationRepository,
    dispatcherProvider = dispatcherProvider
) {
    // 將蠟燭圖 Tick 資料轉換為 Repo 層的分鐘蠟燭圖
    override fun RepoCandlestickChartTickRes.CandlestickChartTick.mapToMinuteCandlestickChart(
        indexInMinute: Int
    ): RepoMinuteCandlestickChartRes.MinuteCandlestickChart {
        // The index is passed through unchanged, and totalVolume takes the tick's
        // intervalTotalVolume as given.
        return RepoFuturesNightMinuteCandlestickChart(
            index = indexInMinute,
            openPrice = openPrice,
            highestPrice = highestPrice,
            lowestPrice = lowestPrice,
            closePrice = closePrice,
            timeInMillis = timeInMillis,
            totalVolume = intervalTotalVolume
        )
    }

    // 以試算資料建立該分鐘的第一根蠟燭圖，開高低收皆為成交價
    override fun RepoCalculationRes.Calculation.createFirstCandlestickChartTickInMinute(
        indexInMinute: Int
    ): RepoMinuteCandlestickChartRes.MinuteCandlestickChart {
        // Throws IllegalArgumentException for any other Calculation subtype, and the smart cast
        // lets volume be read below.
        require(this is RepoFuturesNightCalculation) {
            "Repository 的分鐘蠟燭圖需支援 RepoFuturesNightCalculation"
        }
        // Open, high, low and close all equal the calculation's close, so a null close yields an
        // entry whose four prices are all null. The calculation's volume becomes the minute's
        // starting total.
        return RepoFuturesNightMinuteCandlestickChart(
            index = indexInMinute,
            openPrice = closePrice,
            highestPrice = closePrice,
            lowestPrice = closePrice,
            closePrice = closePrice,
            timeInMillis = this.timeInMillis,
            totalVolume = this.volume
        )
    }

    // 將試算資料合併至現有的分鐘蠟燭圖
    override fun RepoCalculationRes.Calculation.mergeToMinuteCandlestickChart(
        minuteCandlestickChart: RepoMinuteCandlestickChartRes.MinuteCandlestickChart
    ): RepoMinuteCandlestickChartRes.MinuteCandlestickChart {
        // Both checks must pass before the merge, since copy exists only on the data class.
        require(this is RepoFuturesNightCalculation) {
            "Repository 的分鐘蠟燭圖需支援 RepoFuturesNightCalculation"
        }
        require(minuteCandlestickChart is RepoFuturesNightMinuteCandlestickChart) {
            "Repository 的分鐘蠟燭圖需支援 RepoFuturesNightMinuteCandlestickChart"
        }
        // Kept as nullable locals so that each null case is handled on its own below.
        val lastVolume: Long? = volume
        val lastClose: Double? = closePrice
        val lastTimeInMillis: Long? = timeInMillis

        val currentTotalVolume = minuteCandlestickChart.totalVolume
        val currentHighest = minuteCandlestickChart.highestPrice
        val currentLowest = minuteCandlestickChart.lowestPrice

        // A null incoming volume keeps the existing total, and a null existing total starts from
        // the incoming one. For example, 120 + 5 gives 125; if both are null the result is null.
        val updateTotalVolume = when {
            lastVolume == null -> currentTotalVolume
            currentTotalVolume != null -> currentTotalVolume + lastVolume
            else -> lastVolume
        }
        // The high only rises: existing 101.0 with a close of 102.5 gives 102.5, while a null
        // close leaves it as it was.
        val updateHighest = when {
            lastClose == null -> currentHighest
            currentHighest == null -> lastClose
            else -> max(lastClose, currentHighest)
        }

        // Mirrors the high: existing 99.0 with a close of 98.0 gives 98.0.
        val updateLowest = when {
            lastClose == null -> currentLowest
            currentLowest == null -> lastClose
            else -> min(lastClose, currentLowest)
        }

        // Index and openPrice stay from the existing entry. Close and time are overwritten even
        // when the calculation's values are null, unlike high, low and volume.
        return minuteCandlestickChart.copy(
            closePrice = lastClose,
            timeInMillis = lastTimeInMillis,
            totalVolume = updateTotalVolume,
            highestPrice = updateHighest,
            lowestPrice = updateLowest
        )
    }
}
