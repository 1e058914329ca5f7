/*
 * Builds a live list of minute candlestick bars for one international futures commodity by merging
 * two repository subscriptions. One is the bar subscription, whose bars are copied into a shared
 * map keyed by bar index. The other is the quote subscription, whose latest quote either starts a
 * new bar at its index or is folded into the bar already stored there. Both flows write into the
 * same map under a lock on it. Every emission from either one becomes a snapshot list of the map's
 * values, wrapped in a Response. Mapping and merging run on the compute dispatcher from the
 * dispatcher provider.
 */
package com.privovio.publicfeature.domain.usecase.candlestickcharttick

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.InternationalFuturesCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.candlestickcharttick.InternationalFuturesCandlestickChartTick
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.CommodityCalculationRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.candlestickcharttick.CandlestickChartTickRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.international.futures.calculation.data.RepoInternationalFuturesCalculation
import com.privovio.publicfeature.utils.android.extension.taiwanTime
import java.util.Calendar
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge

/**
 * 國際期貨 - 分時頁面
 *
 * 合併有最新報價的分時頁面資料
 *
 * 設計方針:
 *    - 以 merge 來合併多條 Flow
 * @property internationalFuturesCalculationRepository 國際期貨試算
 * @property internationalFuturesCandlestickChartTickRepository 國際期貨 K 線圖資料
 */
class GetInternationalFuturesCandlestickChartTickUseCase(
    private val internationalFuturesCalculationRepository: CommodityCalculationRepository<InternationalFuturesCalculation>,
    private val internationalFuturesCandlestickChartTickRepository: CandlestickChartTickRepository<InternationalFuturesCandlestickChartTick>,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    operator fun invoke(
        request: Request
    ): Flow<Response> {
        val commodityId = request.commodityId
        val minuteInterval = request.minuteInterval
        // Normal is the only data type, so every request goes to the merged bar flow, and each
        // emitted list becomes one Response.
        return when (request.dataType) {
            is Request.DataType.Today.Normal -> normalCandlestickChartTick(
                commodityId,
                minuteInterval
            )
        }.map { candlestickChartTicks ->
            Response(candlestickChartTicks)
        }
    }

    /**
     * 合併 - 合併多條 Flow 後取其值結果
     */
    private fun normalCandlestickChartTick(
        commodityId: String,
        minuteInterval: Int
    ): Flow<List<Response.CandlestickChartTick>> {
        // Holds the current bar for each index and is created once per call, so both flows below
        // share it; they and the final snapshot all lock on it. Because mutableMapOf keeps
        // insertion order, the snapshot lists bars in the order each index was first stored, not
        // sorted by index.
        val tempMinuteCandlestickChartTicks = mutableMapOf<Int, Response.CandlestickChartTick>()

        val candlestickChartTickFlow = getCandlestickChartTickFlow(
            commodityId = commodityId,
            minuteInterval = minuteInterval
        ).map { ticks ->
            synchronized(tempMinuteCandlestickChartTicks) {
                // A later bar list overwrites any bar at the same index, including one built from
                // quotes.
                ticks.forEach { tick ->
                    tempMinuteCandlestickChartTicks[tick.index] = tick
                }
            }
            // The map itself is emitted, not a copy, so anything reading it downstream must lock
            // it first.
            tempMinuteCandlestickChartTicks
        }
        // Subscribes to quotes for this one commodity only, passing an empty list as the second
        // argument.
        val internationalFuturesCalculationFlow = internationalFuturesCalculationRepository
            .getTargetSubscriptionData(listOf(commodityId), emptyList())
            .map { it.calculations }
            .mapNotNull { calculations ->
                val calculation = calculations[commodityId]
                // Locked so that reading the stored bar and writing the new one back happen as one
                // step, without the bar flow changing the map in between.
                synchronized(tempMinuteCandlestickChartTicks) { when (calculation) {
                    is RepoInternationalFuturesCalculation -> {
                        // A quote without a time cannot be compared with the stored bar, so it
                        // emits nothing.
                        val currentTimeInMillis = calculation.timeInMillis ?: return@mapNotNull null
                        // The quote carries its own bar index, and the stored bar at that index is
                        // the one it is merged into.
                        val index = calculation.index

                        /**
                         * 國際期貨的資料無從知道現在是否進入下一分鐘
                         *
                         *    - 透過前一筆的 tradeDate(milliseconds) 來決定分 K 的 index 是否進入下一分鐘
                         *
                         * 當有新的並更新至該 map 的 tradeDate
                         */
                        val previousCandlestickChartTick =
                            tempMinuteCandlestickChartTicks[index]
                        val previousIndex = previousCandlestickChartTick?.index
                        val previousTradeDateMilliseconds = previousCandlestickChartTick?.tradeDate?.timeInMillis
                        // Example: with a stored bar at index 5 timed 09:01:10, a quote for index
                        // 5 at 09:01:20 merges into it. A quote at 09:01:10 or earlier, or a
                        // stored bar with no time, yields null and the quote is dropped.
                        val newCandlestickChartTick = when {
                            // There is no bar yet at this index, so the quote opens one.
                            tempMinuteCandlestickChartTicks.isEmpty() || previousCandlestickChartTick == null -> {
                                calculation.createFirstCandlestickChartTickInMinute(index, minuteInterval)
                            }
                            // Merges only when the quote is strictly newer than the stored bar's
                            // time, so a repeated or older quote does not add its volume twice.
                            previousIndex != null && previousIndex == index &&
                                    previousTradeDateMilliseconds != null && previousTradeDateMilliseconds < currentTimeInMillis -> {
                                calculation.mergeToMinuteCandlestickChart(previousCandlestickChartTick)
                            }
                            else -> null
                        }
                        // Only a created or merged bar is stored and the map emitted; a null
                        // result skips emission through mapNotNull.
                        newCandlestickChartTick?.run {
                            tempMinuteCandlestickChartTicks[index] = newCandlestickChartTick
                            tempMinuteCandlestickChartTicks
                        }
                    }
                    else -> null
                } }
            }
        // An emission from either source triggers a fresh snapshot of the whole map. The lock
        // matches the writers above because ticks is that same map.
        return merge(
            internationalFuturesCalculationFlow,
            candlestickChartTickFlow
        ).map { ticks ->
            synchronized(ticks) { ticks.values.toList() }
        }.flowOn(dispatcherProvider.compute())
    }

    /**
     * 訂閱分時資料並轉換為回應格式
     */
    private fun getCandlestickChartTickFlow(
        commodityId: String,
        minuteInterval: Int
    ): Flow<List<Response.CandlestickChartTick>> {
        // Converts each subscribed bar into the response form, turning a null commodity id into an
        // empty string and a null time into a null tradeDate.
        return internationalFuturesCandlestickChartTickRepository
            .getSubscriptionData(
                commodityId = commodityId,
                minuteInterval = minuteInterval
            )
            .map { res ->
                res.candlestickChartTicks.map { tick ->
                    Response.CandlestickChartTick(
                        index = tick.index,
                        commodityId = tick.commodityId.orEmpty(),
                        minuteInterval = tick.minuteInterval,
                        tradeDate = tick.timeInMillis?.taiwanTime,
                        openPrice = tick.openPrice,
                        highestPrice = tick.highestPrice,
                        lowestPrice = tick.lowestPrice,
                        closePrice = tick.closePrice,
                        priceQuoteChanged = tick.priceQuoteChanged,
                        intervalTotalVolume = tick.intervalTotalVolume,
                        accumulationTotalVolume = tick.accumulationTotalVolume,
                        intervalTotalPrice = tick.intervalTotalPrice,
                        accumulationTotalPrice = tick.accumulationTotalPrice,
                        averagePrice = tick.averagePrice
                    )
                }
            }
            .flowOn(dispatcherProvider.compute())
    }

    /**
     * 第一筆資料
     */
    private fun RepoInternationalFuturesCalculation.createFirstCandlestickChartTickInMinute(
        index: Int,
        minuteInterval: Int
    ): Response.CandlestickChartTick {
        // The quote's deal amount becomes the interval volume and its total volume the cumulative
        // volume, while its total price fills the interval money field.
        return Response.CandlestickChartTick(
            index = index,
            commodityId = commodityId,
            minuteInterval = minuteInterval,
            tradeDate = timeInMillis?.taiwanTime,
            openPrice = openingPrice,
            highestPrice = highestPrice,
            lowestPrice = lowestPrice,
            closePrice = closePrice,
            priceQuoteChanged = priceQuoteChanged,
            intervalTotalVolume = dealAmount,
            accumulationTotalVolume = totalVolume,
            intervalTotalPrice = totalPrice,
            accumulationTotalPrice = accumulationTotalPrice,
            averagePrice = averagePrice
        )
    }

    /**
     * 合併
     */
    private fun RepoInternationalFuturesCalculation.mergeToMinuteCandlestickChart(
        minuteCandlestickChart: Response.CandlestickChartTick
    ): Response.CandlestickChartTick {
        // The quote's deal amount is added to the stored bar's volumes. Close is taken from the
        // quote as it is, even when null.
        val intervalTotalVolume = this.dealAmount
        val closePrice = this.closePrice
        // Sums when both values are known; otherwise keeps whichever is not null. Example: stored
        // 1200 plus a deal amount of 5 gives 1205, and stored null plus 5 gives 5.
        val accumulationTotalVolume = minuteCandlestickChart.accumulationTotalVolume.let {
            if (intervalTotalVolume == null || it == null) {
                intervalTotalVolume ?: it
            } else it + intervalTotalVolume
        }
        // With a close, high becomes the larger of close and the stored high, or the close if no
        // high is stored. Without a close, the stored high stays. Example: high 101.5 and close
        // 102 gives 102.
        val highestPrice = if (closePrice != null) minuteCandlestickChart.highestPrice?.run {
            max(closePrice, minuteCandlestickChart.highestPrice)
        } ?: closePrice else minuteCandlestickChart.highestPrice
        // Mirrors the high: a close of 99 under a stored low of 100 gives 99, and a missing close
        // keeps the stored low.
        val lowestPrice = if (closePrice != null) minuteCandlestickChart.lowestPrice?.run {
            min(closePrice, minuteCandlestickChart.lowestPrice)
        } ?: closePrice else minuteCandlestickChart.lowestPrice
        // Open, price change, money totals and average price stay from the stored
        // bar. Only time, high, low, close, interval volume and cumulative volume change.
        return minuteCandlestickChart.copy(
            tradeDate = timeInMillis?.taiwanTime,
            intervalTotalVolume = minuteCandlestickChart.intervalTotalVolume.let {
                // Follows the same null rule as the cumulative volume, so the interval volume
                // grows by each quote's deal amount within the bar.
                if (intervalTotalVolume == null || it == null) {
                    intervalTotalVolume ?: it
                } else it + intervalTotalVolume
            },
            highestPrice = highestPrice,
            lowestPrice = lowestPrice,
            closePrice = closePrice,
            accumulationTotalVolume = accumulationTotalVolume
        )
    }

    /**
     * 要求容器
     */
    data class Request(
        val commodityId: String,
        val minuteInterval: Int,
        val dataType: DataType
    ) {

        /**
         * Today.Normal is the only subclass of DataType, so the when in invoke needs just one
         * branch. Today itself is not a DataType and only groups Normal by name.
         */
        sealed class DataType {

            /**
             * 當日資料相關
             */
            sealed class Today {
                /**
                 * 一般
                 */
                data object Normal : DataType()
            }
        }
    }

    /**
     * 回應容器
     */
    data class Response(
        val candlestickChartTicks: List<CandlestickChartTick>
    ) {

        /**
         * One bar per index. A null price or volume means the source gave no value, and the merge
         * rules above treat null as missing rather than as zero.
         */
        data class CandlestickChartTick(
            // 索引值
            val index: Int,
            // 商品代號/代碼
            val commodityId: String,
            // K 線單位(某分鐘), e.g. 5 分 K = 5
            val minuteInterval: Int,
            // 資料時間(台灣時區) e.g. 5 分 K = 12:05
            val tradeDate: Calendar?,
            //開盤
            val openPrice: Double?,
            //盤中最高
            val highestPrice: Double?,
            //盤中最低
            val lowestPrice: Double?,
            // 成交
            val closePrice: Double?,
            //漲跌點數
            val priceQuoteChanged: Double?,
            // 單(秒)量
            val intervalTotalVolume: Long?,
            // 累計總量
            val accumulationTotalVolume: Long?,
            // 單(秒)總金額
            val intervalTotalPrice: Double?,
            // 累計總金額
            val accumulationTotalPrice: Double?,
            // 均價
            val averagePrice: Double?
        )
    }
}
