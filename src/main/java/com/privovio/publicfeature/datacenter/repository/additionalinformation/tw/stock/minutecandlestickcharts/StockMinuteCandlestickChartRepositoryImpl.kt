/*
 * Builds stock minute candlesticks for the generic minute-chart base class by filling in its three
 * hooks: mapping a tick to a chart, seeding a minute's first chart from a calculation, and merging
 * later calculations into that chart. Seeding sets all four prices to the calculation's close.
 * Merging keeps the open and index, widens the high and low with the new close, and replaces the
 * close and time. It also adds the new traded value and volume to the running totals. Only
 * stock-specific chart and calculation types are accepted; any other type throws
 * IllegalArgumentException.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.stock.minutecandlestickcharts

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.StockCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.candlestickcharttick.StockCandlestickChartTick
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.CommodityCalculationRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.data.RepoCalculationRes.Calculation
import com.privovio.publicfeature.datacenter.repository.additionalinformation.candlestickcharttick.CandlestickChartTickRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.candlestickcharttick.data.RepoCandlestickChartTickRes.CandlestickChartTick
import com.privovio.publicfeature.datacenter.repository.additionalinformation.minutecandlestickcharts.MinuteCandlestickChartRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.minutecandlestickcharts.data.RepoMinuteCandlestickChartRes.MinuteCandlestickChart
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.stock.calculation.data.RepoStockCalculation
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.stock.minutecandlestickcharts.data.RepoStockMinuteCandlestickChart
import kotlin.math.max
import kotlin.math.min

/**
 * 股票的分鐘 K 線圖實作類別
 */
internal class StockMinuteCandlestickChartRepositoryImpl(
    candlestickChartTickRepository: CandlestickChartTickRepository<StockCandlestickChartTick>,
    calculationRepository: CommodityCalculationRepository<StockCalculation>,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : MinuteCandlestickChartRepository<StockCandlestickChartTick, StockCalculation>(
    candlestickChartTickRepository = candlestickChartTickRepository,
    calculationRepository = calculationRepository,
    dispatcherProvider = dispatcherProvider
) {

    /**
     * Copies the tick's prices and time unchanged; the tick's interval totals become the chart's
     * totalPrice and intervalAmount, and the index comes from the caller.
     */
    override fun CandlestickChartTick.mapToMinuteCandlestickChart(
        indexInMinute: Int
    ): MinuteCandlestickChart {
        return RepoStockMinuteCandlestickChart(
            index = indexInMinute,
            openPrice = openPrice,
            highestPrice = highestPrice,
            lowestPrice = lowestPrice,
            closePrice = closePrice,
            timeInMillis = timeInMillis,
            totalPrice = intervalTotalPrice,
            intervalAmount = intervalTotalVolume
        )
    }

    override fun Calculation.createFirstCandlestickChartTickInMinute(
        indexInMinute: Int
    ): MinuteCandlestickChart {
        // Produces a one-point candle: a close of 100.5 gives open, high, low and close all 100.5,
        // and the calculation's totalPrice and dealAmount become the minute's starting totals.
        return if (this is RepoStockCalculation) {
            RepoStockMinuteCandlestickChart(
                index = indexInMinute,
                openPrice = closePrice,
                highestPrice = closePrice,
                lowestPrice = closePrice,
                closePrice = closePrice,
                timeInMillis = timeInMillis,
                totalPrice = totalPrice,
                intervalAmount = dealAmount
            )
        } else {
            throw IllegalArgumentException("Repository 的計算需支援 RepoStockCalculation")
        }
    }

    /**
     * Returns a new chart from copy rather than changing the one passed in.
     */
    override fun Calculation.mergeToMinuteCandlestickChart(
        minuteCandlestickChart: MinuteCandlestickChart
    ): MinuteCandlestickChart {
        // The chart type is checked before the calculation type, so a call where both are wrong
        // reports the chart message.
        return if (minuteCandlestickChart is RepoStockMinuteCandlestickChart) {
            if (this is RepoStockCalculation) {
                // 要塞入分鐘 K 線圖的計算
                val calculationTotalPrice = totalPrice
                val calculationClosePrice = closePrice
                // Close and time are taken as they are, so a calculation with a null close leaves
                // the merged chart with a null close.
                val calculationTimeInMillis = timeInMillis
                val calculationDealAmount = dealAmount

                // 原始分鐘 K 線圖資訊
                val chartTotalPrice = minuteCandlestickChart.totalPrice
                // openPrice is never read here; copy below keeps the open set when the minute was
                // seeded.
                val chartHighestPrice = minuteCandlestickChart.highestPrice
                val chartLowestPrice = minuteCandlestickChart.lowestPrice
                val chartIntervalAmount = minuteCandlestickChart.intervalAmount

                // 產生新 K 線圖的成交金額與成交量
                val newTotalPrice = if (chartTotalPrice == null) {
                    calculationTotalPrice
                } else {
                    // Null-tolerant sum: chart 1000.0 plus calculation 250.0 gives 1250.0; a null
                    // calculation keeps 1000.0; a null chart total takes the calculation's value,
                    // which may itself be null.
                    calculationTotalPrice?.plus(chartTotalPrice) ?: chartTotalPrice
                }

                val newIntervalAmount = if (chartIntervalAmount == null) {
                    calculationDealAmount
                } else {
                    // Volume follows the same null rules as the traded value above: chart 300 plus
                    // deal 20 gives 320.
                    calculationDealAmount?.plus(chartIntervalAmount) ?: chartIntervalAmount
                }

                // 產生最高與最低價格
                val newHighestPrice = calculationClosePrice?.let { closePrice ->
                    chartHighestPrice?.let { max(closePrice, chartHighestPrice) }
                        ?: closePrice
                } ?: chartHighestPrice

                // Mirrors the high above with min: chart low 99.0 and close 98.5 give 98.5; a null
                // close keeps 99.0; a null chart low takes 98.5.
                val newLowestPrice = calculationClosePrice?.let { closePrice ->
                    chartLowestPrice?.let { min(closePrice, chartLowestPrice) }
                        ?: closePrice
                } ?: chartLowestPrice

                // 產生新 K 線圖資訊
                minuteCandlestickChart.copy(
                    highestPrice = newHighestPrice,
                    lowestPrice = newLowestPrice,
                    closePrice = calculationClosePrice,
                    timeInMillis = calculationTimeInMillis,
                    totalPrice = newTotalPrice,
                    intervalAmount = newIntervalAmount
                )
            } else {
                throw IllegalArgumentException("Repository 的計算需支援 RepoStockCalculation")
            }
        } else {
            throw IllegalArgumentException("Repository 的分鐘蠟燭圖需支援 RepoStockMinuteCandlestickChart")
        }
    }
}
