/*
 * Turns emerging-stock candlestick ticks and real-time calculations into emerging-stock minute
 * candlestick entries for the generic minute candlestick repository, which is given the two source
 * repositories and the dispatcher. Three overridden extension functions do the conversion. The
 * first copies a whole tick into a minute entry. The second starts a new single-price minute entry
 * from one calculation. The third folds a later calculation into an existing minute entry. The
 * second and third only accept the emerging-stock concrete types and throw
 * IllegalArgumentException for any other implementation.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.emergingstock.minutecandlestickcharts

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.EmergingStockCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.candlestickcharttick.EmergingStockCandlestickChartTick
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.CommodityCalculationRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.data.RepoCalculationRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.candlestickcharttick.CandlestickChartTickRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.candlestickcharttick.data.RepoCandlestickChartTickRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.minutecandlestickcharts.MinuteCandlestickChartRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.minutecandlestickcharts.data.RepoMinuteCandlestickChartRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.emergingstock.calculation.data.RepoEmergingStockCalculation
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.emergingstock.minutecandlestickcharts.data.RepoEmergingStockMinuteCandlestickChart

/**
 * 興櫃股的分鐘蠟燭圖
 *
 * @param candlestickChartTickRepository 蠟燭圖數據來源
 * @param calculationRepository 即時數據來源
 * @param dispatcherProvider 指定 Coroutine 跑的 Thread
 */
internal class EmergingStockMinuteCandlestickChartRepositoryImpl(
    candlestickChartTickRepository: CandlestickChartTickRepository<EmergingStockCandlestickChartTick>,
    calculationRepository: CommodityCalculationRepository<EmergingStockCalculation>,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : MinuteCandlestickChartRepository<EmergingStockCandlestickChartTick, EmergingStockCalculation>(
    candlestickChartTickRepository = candlestickChartTickRepository,
    calculationRepository = calculationRepository,
    dispatcherProvider = dispatcherProvider
) {
    /**
     * 將蠟燭圖轉換成分鐘蠟燭圖格式
     *
     * @param indexInMinute 當蠟燭圖是當天的第幾個有交易資訊的分鐘
     */
    override fun RepoCandlestickChartTickRes.CandlestickChartTick.mapToMinuteCandlestickChart(
        indexInMinute: Int
    ): RepoMinuteCandlestickChartRes.MinuteCandlestickChart {
        // Each field is copied straight across, except that the tick's intervalTotalPrice becomes
        // totalPrice; indexInMinute is stored as the entry's index unchanged.
        return RepoEmergingStockMinuteCandlestickChart(
            index = indexInMinute,
            openPrice = this.openPrice,
            highestPrice = this.highestPrice,
            lowestPrice = this.lowestPrice,
            closePrice = this.closePrice,
            timeInMillis = this.timeInMillis,
            totalPrice = this.intervalTotalPrice,
            intervalTotalVolume = this.intervalTotalVolume
        )
    }

    /**
     * 再次轉成分鐘蠟燭圖
     *
     * @param indexInMinute 當蠟燭圖是當天的第幾個有交易資訊的分鐘
     * @see [mapToMinuteCandlestickChart]
     */
    override fun RepoCalculationRes.Calculation.createFirstCandlestickChartTickInMinute(indexInMinute: Int): RepoMinuteCandlestickChartRes.MinuteCandlestickChart {
        // Only RepoEmergingStockCalculation carries closePrice, totalPrice and dealAmount as read
        // below, so any other Calculation type is rejected with IllegalArgumentException rather
        // than mapped.
        val calculation = this as? RepoEmergingStockCalculation
            ?: throw IllegalArgumentException("Repository 的計算需支援 ${RepoEmergingStockCalculation::class.simpleName}")

        // With only one calculation, open, high, low and close are all set to its closePrice. For
        // example, closePrice 52.5 gives a flat 52.5/52.5/52.5/52.5 bar, and dealAmount becomes
        // the interval volume.
        return RepoEmergingStockMinuteCandlestickChart(
            index = indexInMinute,
            openPrice = calculation.closePrice,
            highestPrice = calculation.closePrice,
            lowestPrice = calculation.closePrice,
            closePrice = calculation.closePrice,
            timeInMillis = calculation.timeInMillis,
            totalPrice = calculation.totalPrice,
            intervalTotalVolume = calculation.dealAmount
        )
    }

    /**
     * 即時數據放上去 minuteCandlestickChart 數據計算
     *
     * @see Calculation.mergeToMinuteCandlestickChart
     */
    override fun RepoCalculationRes.Calculation.mergeToMinuteCandlestickChart(
        minuteCandlestickChart: RepoMinuteCandlestickChartRes.MinuteCandlestickChart
    ): RepoMinuteCandlestickChartRes.MinuteCandlestickChart {
        // The chart must be the emerging-stock data class, because the result is built with its
        // copy; any other MinuteCandlestickChart implementation throws IllegalArgumentException.
        val chart = minuteCandlestickChart as? RepoEmergingStockMinuteCandlestickChart
            ?: throw IllegalArgumentException("Repository 的分鐘蠟燭圖需支援 ${RepoEmergingStockMinuteCandlestickChart::class.simpleName}")

        val calculation = this as? RepoEmergingStockCalculation
            ?: throw IllegalArgumentException("Repository 的計算需支援 ${RepoEmergingStockCalculation::class.simpleName}")

        val calculationTotalPrice = calculation.totalPrice
        val calculationTotalVolume = calculation.dealAmount
        val currentPrice = calculation.closePrice
        val calculationTime = calculation.timeInMillis
        val chartTotalPrice = chart.totalPrice
        val chartTotalVolume = chart.intervalTotalVolume
        val oldHighPrice: Double? = chart.highestPrice
        val oldLowPrice: Double? = chart.lowestPrice
        // The calculation's totalPrice is added to the chart's running total. A null on either
        // side counts as absent rather than zero: 1500.0 with null gives 1500.0, 1500.0 with
        // 3000.0 gives 4500.0, and null with null stays null.
        val newTotalPrice: Double? = calculationTotalPrice?.let {
            if (chartTotalPrice == null) {
                it
            } else {
                calculationTotalPrice + chartTotalPrice
            }
        } ?: kotlin.run {
            chartTotalPrice
        }
        // Volume follows the same null rules as total price, adding dealAmount to the chart's
        // intervalTotalVolume; for example 200 plus 300 gives 500, and 200 plus null gives 200.
        val newTotalVolume: Long? = calculationTotalVolume?.let {
            if (chartTotalVolume == null) {
                it
            } else {
                calculationTotalVolume + chartTotalVolume
            }
        } ?: kotlin.run { chartTotalVolume }

        // 比較 high price
        val newHighPrice: Double? = currentPrice?.let {
            // A non-null current price can only raise the high: 52.5 against an old high of 51.0
            // gives 52.5. When currentPrice is null, the old high is kept as is.
            if (oldHighPrice == null) {
                it
            } else {
                maxOf(currentPrice, oldHighPrice)
            }
        } ?: kotlin.run {
            oldHighPrice
        }
        // 比較出 low price
        val newLowPrice: Double? = currentPrice?.let {
            // Mirrors the high: 50.0 against an old low of 51.0 gives 50.0. A null old low is
            // replaced by the current price, and a null current price keeps the old low.
            if (oldLowPrice == null) {
                it
            } else {
                minOf(currentPrice, oldLowPrice)
            }
        } ?: kotlin.run {
            oldLowPrice
        }

        // index and openPrice are kept from the existing chart. closePrice and timeInMillis are
        // taken from the calculation as they are, so a null closePrice in the calculation makes
        // the close null even though high and low keep their earlier values.
        return chart.copy(
            highestPrice = newHighPrice,
            lowestPrice = newLowPrice,
            closePrice = currentPrice,
            timeInMillis = calculationTime,
            totalPrice = newTotalPrice,
            intervalTotalVolume = newTotalVolume
        )
    }
}
