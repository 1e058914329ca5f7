/*
 * Builds and updates odd-lot minute candlesticks by overriding three conversion hooks of
 * MinuteCandlestickChartRepository. One hook turns a stored tick into a candle. A second seeds a
 * new candle from a single calculation. The third folds a further calculation into an existing
 * candle, accumulating volume and turnover and widening the high/low range. Candles from the first
 * two hooks are RepoSporadicStockMinuteCandlestickChart, which is the only candle type the merge
 * accepts.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.sporadicstock.minutecandlestickcharts

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.SporadicStockCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.candlestickcharttick.SporadicStockCandlestickChartTick
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.CommodityCalculationRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.data.RepoCalculationRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.candlestickcharttick.CandlestickChartTickRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.candlestickcharttick.data.RepoCandlestickChartTickRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.minutecandlestickcharts.MinuteCandlestickChartRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.minutecandlestickcharts.data.RepoMinuteCandlestickChartRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.sporadicstock.calculation.data.RepoSporadicStockCalculation
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.sporadicstock.minutecandlestickcharts.data.RepoSporadicStockMinuteCandlestickChart
import kotlin.math.max
import kotlin.math.min

/**
 * 零股商品分 k 儲存庫實作類別
 */
class SporadicStockMinuteCandlestickChartRepositoryImpl(
    candlestickChartTickRepository: CandlestickChartTickRepository<SporadicStockCandlestickChartTick>,
    calculationRepository: CommodityCalculationRepository<SporadicStockCalculation>,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : MinuteCandlestickChartRepository<SporadicStockCandlestickChartTick, SporadicStockCalculation>(
    candlestickChartTickRepository,
    calculationRepository,
    dispatcherProvider
) {

    /**
     * Copies the tick's prices and time as they are, storing intervalTotalPrice as totalPrice and
     * intervalTotalVolume as intervalAmount, and tags the candle with the caller's minute index.
     */
    override fun RepoCandlestickChartTickRes.CandlestickChartTick.mapToMinuteCandlestickChart(indexInMinute: Int): RepoMinuteCandlestickChartRes.MinuteCandlestickChart {
        return RepoSporadicStockMinuteCandlestickChart(
            index = indexInMinute,
            openPrice = this.openPrice,
            highestPrice = this.highestPrice,
            lowestPrice = this.lowestPrice,
            closePrice = this.closePrice,
            timeInMillis = this.timeInMillis,
            totalPrice = this.intervalTotalPrice,
            intervalAmount = this.intervalTotalVolume
        )
    }

    /**
     * Opens a candle from one calculation, with open, high, low and close all set to its
     * closePrice. Any calculation that is not a RepoSporadicStockCalculation throws
     * IllegalArgumentException instead of producing a candle.
     */
    override fun RepoCalculationRes.Calculation.createFirstCandlestickChartTickInMinute(indexInMinute: Int): RepoMinuteCandlestickChartRes.MinuteCandlestickChart {
        return (this as? RepoSporadicStockCalculation)?.let { calculation ->
            val totalPrice = calculation.totalPrice
            RepoSporadicStockMinuteCandlestickChart(
                index = indexInMinute,
                openPrice = calculation.closePrice,
                highestPrice = calculation.closePrice,
                lowestPrice = calculation.closePrice,
                closePrice = calculation.closePrice,
                timeInMillis = calculation.timeInMillis,
                totalPrice = totalPrice,
                intervalAmount = calculation.dealAmount
            )
        } ?: throw IllegalArgumentException("Repository 的計算需支援 RepoSporadicStockCalculation")
    }

    /**
     * Both the receiver and the candle must be the odd-lot types, or IllegalArgumentException is
     * thrown before anything is computed.
     */
    override fun RepoCalculationRes.Calculation.mergeToMinuteCandlestickChart(minuteCandlestickChart: RepoMinuteCandlestickChartRes.MinuteCandlestickChart): RepoMinuteCandlestickChartRes.MinuteCandlestickChart {
        /**
         * 搓合成分K
         */
        val minuteCandlestickChartModel = minuteCandlestickChart as? RepoSporadicStockMinuteCandlestickChart
            ?: throw IllegalArgumentException("Repository 的分鐘蠟燭圖需支援 RepoSporadicStockMinuteCandlestickChart")
        /**
         * 即時更新資料
         */
        val latestCalculation = this as? RepoSporadicStockCalculation
            ?: throw IllegalArgumentException("Repository 的計算需支援 RepoSporadicStockCalculation")

        /**
         * 計算成分K
         */
        val minuteTotalPrice = latestCalculation.totalPrice
        // Close price and time are taken from the latest calculation as they are, so a null
        // closePrice here makes the merged candle's close null.
        val minuteClosePrice = latestCalculation.closePrice
        val minuteTimeInMillis = latestCalculation.timeInMillis
        val minuteTotalAmount = latestCalculation.dealAmount

        /**
         * 建立成分K
         */
        val chartModelTotalPrice = minuteCandlestickChartModel.totalPrice
        // These are var because they are replaced below only when the latest close price is
        // present.
        var chartModelHighestPrice = minuteCandlestickChartModel.highestPrice
        var chartModelLowestPrice = minuteCandlestickChartModel.lowestPrice
        val chartModelAmount = minuteCandlestickChartModel.intervalAmount

        // Null-tolerant sum: 300 existing plus 200 new gives 500, a null on one side keeps the
        // other value, and both null stays null.
        val chartModelTotalAmount: Long? = if (minuteTotalAmount == null) {
            chartModelAmount
        } else if (chartModelAmount != null) {
            chartModelAmount + minuteTotalAmount
        } else {
            minuteTotalAmount
        }

        // Turnover accumulates with the same null rules as volume, e.g. 3150.0 existing plus
        // 2100.0 new gives 5250.0.
        val chartModelTotalPriceSum: Double? = if (minuteTotalPrice == null) {
            chartModelTotalPrice
        } else if (chartModelTotalPrice != null) {
            chartModelTotalPrice + minuteTotalPrice
        } else {
            minuteTotalPrice
        }

        /**
         * 確定成分K 最高、最低價格
         */
        if (minuteClosePrice != null) {
            // The high can only rise: an existing high of 10.5 and a close of 10.8 give 10.8,
            // while a close of 10.2 keeps 10.5.
            chartModelHighestPrice = if (chartModelHighestPrice == null) {
                minuteClosePrice
            } else {
                max(minuteClosePrice, chartModelHighestPrice)
            }
        }

        if (minuteClosePrice != null) {
            // The low can only fall: an existing low of 10.2 and a close of 10.0 give 10.0, while
            // a close of 10.4 keeps 10.2.
            chartModelLowestPrice = if (chartModelLowestPrice == null) {
                minuteClosePrice
            } else {
                min(minuteClosePrice, chartModelLowestPrice)
            }
        }

        // The copy keeps the candle's index and openPrice, so the first value that seeded the
        // minute stays its open.
        return minuteCandlestickChartModel.copy(
            highestPrice = chartModelHighestPrice,
            lowestPrice = chartModelLowestPrice,
            closePrice = minuteClosePrice,
            timeInMillis = minuteTimeInMillis,
            totalPrice = chartModelTotalPriceSum,
            intervalAmount = chartModelTotalAmount
        )
    }
}
