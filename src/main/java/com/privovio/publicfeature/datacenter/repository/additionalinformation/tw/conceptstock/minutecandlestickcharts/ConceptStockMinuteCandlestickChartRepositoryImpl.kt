/*
 * Builds one-minute candlestick bars for concept stocks by filling in three conversion hooks of
 * the generic MinuteCandlestickChartRepository. A historical tick maps straight to a bar. A
 * calculation record can do one of two things: open a fresh bar for its minute, or be folded into
 * a bar already open for that minute. Both calculation hooks accept only the concept-stock
 * concrete types and throw IllegalArgumentException for any other implementation.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.conceptstock.minutecandlestickcharts

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.ConceptStockCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.candlestickcharttick.ConceptStockCandlestickChartTick
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.CommodityCalculationRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.data.RepoCalculationRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.candlestickcharttick.CandlestickChartTickRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.candlestickcharttick.data.RepoCandlestickChartTickRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.minutecandlestickcharts.MinuteCandlestickChartRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.minutecandlestickcharts.data.RepoMinuteCandlestickChartRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.conceptstock.calculation.data.RepoConceptStockCalculation
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.conceptstock.minutecandlestickcharts.data.RepoConceptStockMinuteCandlestickChart
import kotlin.math.max
import kotlin.math.min

/**
 * 概念股的分鐘蠟燭圖歷史紀錄
 *
 * @param candlestickChartTickRepository K 棒歷史紀錄提供者
 * @param calculationRepository K 棒計算歷史紀錄提供者
 * @param dispatcherProvider 背景處理時的協程
 */
class ConceptStockMinuteCandlestickChartRepositoryImpl(
    candlestickChartTickRepository: CandlestickChartTickRepository<ConceptStockCandlestickChartTick>,
    calculationRepository: CommodityCalculationRepository<ConceptStockCalculation>,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : MinuteCandlestickChartRepository<ConceptStockCandlestickChartTick, ConceptStockCalculation>(
    candlestickChartTickRepository = candlestickChartTickRepository,
    calculationRepository = calculationRepository,
    dispatcherProvider = dispatcherProvider
) {

    /**
     * Copies a tick one-to-one into a bar. The tick's intervalTotalPrice becomes the bar's
     * totalPrice, and the caller's indexInMinute becomes its index.
     */
    override fun RepoCandlestickChartTickRes.CandlestickChartTick.mapToMinuteCandlestickChart(indexInMinute: Int): RepoMinuteCandlestickChartRes.MinuteCandlestickChart {
        return RepoConceptStockMinuteCandlestickChart(
            index = indexInMinute,
            openPrice = openPrice,
            highestPrice = highestPrice,
            lowestPrice = lowestPrice,
            closePrice = closePrice,
            timeInMillis = timeInMillis,
            totalPrice = intervalTotalPrice,
            intervalTotalVolume = intervalTotalVolume
        )
    }

    /**
     * Opens a bar from a single calculation. Only one price is known at that point, so open, high,
     * low and close all take its closePrice; for example, a close of 52.3 gives a flat 52.3 bar.
     * Its totalPrice and dealAmount seed the bar's running totals, and any nulls are carried over
     * as they are.
     */
    override fun RepoCalculationRes.Calculation.createFirstCandlestickChartTickInMinute(indexInMinute: Int): RepoMinuteCandlestickChartRes.MinuteCandlestickChart {
        // The check also smart-casts this, which is what allows the later reads of totalPrice and
        // dealAmount.
        require(this is RepoConceptStockCalculation) {
            "Repository 的計算需支援 RepoConceptStockCalculation"
        }
        return RepoConceptStockMinuteCandlestickChart(
            index = indexInMinute,
            openPrice = closePrice,
            highestPrice = closePrice,
            lowestPrice = closePrice,
            closePrice = closePrice,
            timeInMillis = timeInMillis,
            totalPrice = totalPrice,
            intervalTotalVolume = dealAmount
        )
    }

    /**
     * Folds a later calculation into an open bar. Totals are added, high and low are widened by
     * the new close, and close and time are replaced. Because of copy, openPrice and index keep
     * the bar's values.
     */
    override fun RepoCalculationRes.Calculation.mergeToMinuteCandlestickChart(minuteCandlestickChart: RepoMinuteCandlestickChartRes.MinuteCandlestickChart): RepoMinuteCandlestickChartRes.MinuteCandlestickChart {
        // Both checks throw IllegalArgumentException; after them, the smart casts expose the
        // concept-stock-only fields.
        require(minuteCandlestickChart is RepoConceptStockMinuteCandlestickChart) {
            "Repository 的分鐘蠟燭圖需支援 RepoConceptStockMinuteCandlestickChart"
        }

        require(this is RepoConceptStockCalculation) {
            "Repository 的計算需支援 RepoConceptStockCalculation"
        }

        // 這幾個欄位可能為 null
        val accumulationTotalPrice = this.totalPrice
        // The calculation's totalPrice and dealAmount are treated as increments and added to the
        // bar's totals; they are never used as replacements.
        val accumulationDealAmount = this.dealAmount
        val lastClosePrice = this.closePrice
        val lastTimeInMillis = this.timeInMillis

        val previousMinuteTotalPrice = minuteCandlestickChart.totalPrice
        val previousTotalVolume = minuteCandlestickChart.intervalTotalVolume

        val previousHighestPrice = minuteCandlestickChart.highestPrice
        val previousLowestPrice = minuteCandlestickChart.lowestPrice

        // Null-tolerant sum: if either side is null, the other side is kept, and only both being
        // null gives null. Example: bar total 1000.0 plus calculation 250.5 gives 1250.5.
        val newTotalPrice: Double? = if (accumulationTotalPrice == null) {
            previousMinuteTotalPrice
        } else {
            if (previousMinuteTotalPrice == null) {
                accumulationTotalPrice
            } else {
                previousMinuteTotalPrice + accumulationTotalPrice
            }
        }

        // Applies the same null rule to volume, using Long addition. Example: bar volume 30 plus
        // dealAmount 5 gives 35.
        val newDealAmount: Long? = if (accumulationDealAmount == null) {
            previousTotalVolume
        } else {
            if (previousTotalVolume == null) {
                accumulationDealAmount
            } else {
                previousTotalVolume + accumulationDealAmount
            }
        }

        // The high can only rise. Example: a close of 53.0 against a high of 52.5 gives 53.0,
        // while a null close leaves the high unchanged.
        val newHighestPrice: Double? = if (lastClosePrice == null) {
            previousHighestPrice
        } else {
            if (previousHighestPrice == null) {
                lastClosePrice
            } else {
                max(lastClosePrice, previousHighestPrice)
            }
        }

        // Mirrors the high: a close of 51.8 against a low of 52.0 gives 51.8, and a null close
        // keeps the previous low.
        val newLowestPrice: Double? = if (lastClosePrice == null) {
            previousLowestPrice
        } else {
            if (previousLowestPrice == null) {
                lastClosePrice
            } else {
                min(lastClosePrice, previousLowestPrice)
            }
        }

        // Unlike high and low, closePrice and timeInMillis are taken from the calculation even
        // when they are null, which replaces the bar's earlier values.
        val candlestickChart = minuteCandlestickChart.copy(
            highestPrice = newHighestPrice,
            lowestPrice = newLowestPrice,
            closePrice = lastClosePrice,
            timeInMillis = lastTimeInMillis,
            totalPrice = newTotalPrice,
            intervalTotalVolume = newDealAmount
        )
        return candlestickChart
    }
}
