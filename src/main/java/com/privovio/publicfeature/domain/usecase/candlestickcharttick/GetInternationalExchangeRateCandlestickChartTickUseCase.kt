/*
 * Builds a live stream of candlestick ticks for one international exchange-rate commodity by
 * combining two repository feeds. invoke picks a source by Request.DataType and wraps each emitted
 * tick list in a Response. For Today.Normal, a server snapshot of ticks and a per-commodity
 * calculation subscription both write into one map keyed by tick index, under a lock on that map.
 * Every accepted change emits a copy of the map as a list sorted by index. A calculation update
 * either starts a new tick for an index not yet stored or is folded into the stored tick when it
 * carries a later time.
 */
package com.privovio.publicfeature.domain.usecase.candlestickcharttick

import androidx.annotation.VisibleForTesting
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.InternationalExchangeRateCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.candlestickcharttick.InternationalExchangeRateCandlestickChartTick
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.CommodityCalculationRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.candlestickcharttick.CandlestickChartTickRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.international.exchangerate.calculation.data.RepoInternationalExchangeRateCalculation
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import com.privovio.publicfeature.utils.android.extension.taiwanTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import java.util.Calendar
import java.util.LinkedHashMap

/**
 * 取得 國際商品匯率 的 k 線圖資訊
 */
class GetInternationalExchangeRateCandlestickChartTickUseCase(
    private val internationalExchangeRateCalculationRepository: CommodityCalculationRepository<InternationalExchangeRateCalculation>,
    private val internationalExchangeRateCandlestickChartTickRepository: CandlestickChartTickRepository<InternationalExchangeRateCandlestickChartTick>,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * @param minuteInterval 每根 k 線的分鐘區間
     */
    data class Request(
        val commodityId: String,
        val minuteInterval: Int,
        val dataType: DataType
    ) {
        /**
         * Today is not itself a DataType; only its nested Normal object extends DataType, and it
         * is the only DataType declared here, so the when in invoke needs no else branch.
         */
        sealed class DataType {
            /**
             * 回傳的資料每一次都是相同狀態且可以更新狀態之下的資料
             */
            sealed class Today {
                /**
                 * 收到的每個 Kbar 資訊皆為最新資訊
                 */
                data object Normal : DataType()
            }
        }
    }

    /**
     * One emission carries the whole current tick list, not a delta, so a consumer can replace its
     * previous list each time.
     */
    data class Response(
        val candlestickChartTicks: List<CandlestickChartTick>
    ) {
        /**
         * The price, volume and date fields are nullable because the repositories can leave them
         * unset, and the merge logic below keeps a null field null until an update supplies a
         * value.
         */
        data class CandlestickChartTick(
            val index: Int,
            val commodityId: String,
            val minuteInterval: Int,
            val tradeDate: Calendar?,
            val openPrice: Double?,
            val highestPrice: Double?,
            val lowestPrice: Double?,
            val closePrice: Double?,
            val priceQuoteChanged: Double?,
            val intervalTotalVolume: Long?,
            /**
             * 累積成交量
             */
            val accumulationTotalVolume: Long?,
            val intervalTotalPrice: Double?,
            val accumulationTotalPrice: Double?,
            val averagePrice: Double?
        )
    }

    /**
     * Each call builds a fresh pipeline with its own tick map, so two collectors of two invoke
     * results do not share state.
     */
    operator fun invoke(
        request: Request
    ): Flow<Response> {
        val commodityId = request.commodityId
        val minuteInterval = request.minuteInterval

        // A new DataType subclass must get its own branch here, or this when stops compiling
        // because it is used as an expression.
        val flow: Flow<List<Response.CandlestickChartTick>> = when (request.dataType) {
            is Request.DataType.Today.Normal -> {
                normalCandlestickChartTick(
                    commodityId = commodityId,
                    minuteInterval = minuteInterval
                )
            }
        }

        // Only the list is wrapped; ordering and the map copy are already done in
        // normalCandlestickChartTick.
        return flow.map {
            Response(
                candlestickChartTicks = it
            )
        }
    }

    /**
     * The map is created once per call and captured by both flows, so it lives as long as the
     * returned flow is collected and is never cleared.
     */
    private fun normalCandlestickChartTick(
        commodityId: String,
        minuteInterval: Int
    ): Flow<List<Response.CandlestickChartTick>> {
        /**
         * 以 index 為 key 暫存 K 線圖 tick，取出時按順序回傳即可
         * 初始化資料與即時更新的資料皆透過 index 合併進來
         */
        val candlestickChartTicksMap: LinkedHashMap<Int, Response.CandlestickChartTick> =
            linkedMapOf()

        // 取得 server 的初始化資料
        val candlestickChartTickFlow: Flow<List<Response.CandlestickChartTick>> =
            getCandlestickChartTickFlow(
                commodityId = commodityId,
                minuteInterval = minuteInterval
            )

        // Each snapshot list is written key by key with no removal, so a snapshot replaces any
        // tick already stored under the same index, including one built from an earlier update,
        // while indexes it does not contain stay in the map.
        val initCandlestickChartTickFlow: Flow<LinkedHashMap<Int, Response.CandlestickChartTick>> =
            candlestickChartTickFlow.map { candlestickChartTicks -> synchronized(candlestickChartTicksMap) {
                candlestickChartTicks.forEach {
                    candlestickChartTicksMap[it.index] = it
                }
                // This returns a copy of the shared map, so later updates do not mutate what was
                // emitted here.
                LinkedHashMap(candlestickChartTicksMap)
            } }

        // 取得訂閱的即時資料
        val updateCandlestickChartTickFlow: Flow<LinkedHashMap<Int, Response.CandlestickChartTick>> =
            (internationalExchangeRateCalculationRepository.getTargetSubscriptionData(
                listOf(commodityId), emptyList()
            )
                .map {
                    // map to calculations
                    it.calculations
                }
                .mapNotNull { calculations -> synchronized(candlestickChartTicksMap) {
                    // update each candlestick chart tick data
                    val repoInternationalExchangeRateCalculation: RepoInternationalExchangeRateCalculation =
                        calculations[commodityId] as? RepoInternationalExchangeRateCalculation
                            ?: return@mapNotNull null

                    // 取得時間
                    val timeInMillisFromServer: Long =
                        repoInternationalExchangeRateCalculation.timeInMillis
                            ?: return@mapNotNull null

                    // The key comes from the calculation, not from its time, so an update lands on
                    // whatever tick is stored at that index.
                    val index: Int = repoInternationalExchangeRateCalculation.index

                    /**
                     * 舊的 k 線圖 tick 資料，可用來比較的
                     */
                    val cacheCandlestickChartTickBeforeUpdate: Response.CandlestickChartTick? =
                        candlestickChartTicksMap[index]
                    // Ticks are stored under their own index, both by the snapshot loop and by the
                    // update path, so this value normally equals the key used for the lookup.
                    val cacheCandlestickChartTickBeforeUpdateIndex: Int? =
                        cacheCandlestickChartTickBeforeUpdate?.index

                    // If the stored tick has no tradeDate, this stays null and the later time
                    // check fails, so such a tick is never merged with an update.
                    val cacheCandlestickChartTickBeforeUpdateTimeInMillis: Long? =
                        cacheCandlestickChartTickBeforeUpdate?.tradeDate?.timeInMillis

                    // Because a non-null cached tick implies a non-empty map, this effectively
                    // asks whether a tick already exists at this index.
                    val isNeedMerge: Boolean =
                        candlestickChartTicksMap.isNotEmpty() && cacheCandlestickChartTickBeforeUpdate != null

                    /**
                     * null --> nothing to update
                     * not null --> newly created, or merged with the cache data of the same index
                     */
                    val mergedCandlestickChartTick: Response.CandlestickChartTick? =
                        if (isNeedMerge) {
                            // Example: cached tradeDate at 1000 ms and an update at 1500 ms merge.
                            // An update at 1000 ms or earlier gives null, so repeated or
                            // out-of-order updates are dropped.
                            val isNeedMergeToMinuteCandlestickChart: Boolean =
                                cacheCandlestickChartTickBeforeUpdateIndex != null
                                        &&
                                        // 需要確認收到的資料時間是否比暫存的新
                                        cacheCandlestickChartTickBeforeUpdateIndex == index
                                        && cacheCandlestickChartTickBeforeUpdateTimeInMillis != null
                                        &&
                                        cacheCandlestickChartTickBeforeUpdateTimeInMillis < timeInMillisFromServer
                            if (isNeedMergeToMinuteCandlestickChart) {
                                // Volumes are accumulated during the merge, so letting the same
                                // update through twice would count its deal amount twice; the
                                // strict time check above prevents that.
                                repoInternationalExchangeRateCalculation.mergeToMinuteCandlestickChart(
                                    minuteCandlestickChart = cacheCandlestickChartTickBeforeUpdate
                                )
                            } else {
                                // A stale update produces no emission, because mapNotNull filters
                                // this null.
                                null
                            }
                        } else {
                            // create candlestick chart tick for new item.
                            repoInternationalExchangeRateCalculation.createFirstCandlestickChartTickInMinute(
                                index = index,
                                minuteInterval = minuteInterval
                            )
                        }

                    if (mergedCandlestickChartTick != null) {
                        // The map is written only after a tick was built, so a dropped update
                        // leaves the stored tick unchanged.
                        candlestickChartTicksMap[index] = mergedCandlestickChartTick
                        // A copy is emitted so that later writes to the shared map under the lock
                        // do not change a map the downstream is still reading.
                        LinkedHashMap(candlestickChartTicksMap)
                    } else {
                        null
                    }
                } })

        // Both sources write into the same map under its lock and emit a copy of it. Output is
        // sorted by index.
        return merge(updateCandlestickChartTickFlow, initCandlestickChartTickFlow)
            .map { it.values.sortedBy { tick -> tick.index } }
            .flowOn(dispatcherProvider.compute())
    }

    /**
     * Each repository emission is turned into one complete list, which the snapshot branch then
     * writes into the map.
     */
    private fun getCandlestickChartTickFlow(
        commodityId: String,
        minuteInterval: Int
    ): Flow<List<Response.CandlestickChartTick>> {
        return internationalExchangeRateCandlestickChartTickRepository.getSubscriptionData(
            commodityId = commodityId,
            minuteInterval = minuteInterval
        )
            .map { repoCandlestickChartTicks ->
                repoCandlestickChartTicks.candlestickChartTicks.map {
                    // tradeDate is built from timeInMillis through taiwanTime and stays null when
                    // the repository gives no time.
                    Response.CandlestickChartTick(
                        index = it.index,
                        commodityId = it.commodityId.orEmpty(),
                        minuteInterval = it.minuteInterval,
                        tradeDate = it.timeInMillis?.taiwanTime,
                        openPrice = it.openPrice,
                        highestPrice = it.highestPrice,
                        lowestPrice = it.lowestPrice,
                        closePrice = it.closePrice,
                        priceQuoteChanged = it.priceQuoteChanged,
                        intervalTotalVolume = it.intervalTotalVolume,
                        accumulationTotalVolume = it.accumulationTotalVolume,
                        intervalTotalPrice = it.intervalTotalPrice,
                        accumulationTotalPrice = it.accumulationTotalPrice,
                        averagePrice = it.averagePrice
                    )
                }
            }
            .flowOn(dispatcherProvider.compute())
    }

    /**
     * Create the first candlestick chart tick in minute from this calculation.
     */
    @VisibleForTesting
    internal fun RepoInternationalExchangeRateCalculation.createFirstCandlestickChartTickInMinute(
        index: Int,
        minuteInterval: Int,
    ): Response.CandlestickChartTick {
        // The tick's index and minuteInterval come from the arguments, not from this calculation,
        // so the caller decides where the tick is stored.
        val tradeDate: Calendar? = timeInMillis?.taiwanTime
        // Field names differ from the calculation: openingPrice feeds openPrice, dealAmount the
        // interval volume, totalVolume the accumulated volume and totalPrice the interval price
        // total.
        return Response.CandlestickChartTick(
            index = index,
            commodityId = commodityId,
            minuteInterval = minuteInterval,
            tradeDate = tradeDate,
            openPrice = this.openingPrice,
            highestPrice = this.highestPrice,
            lowestPrice = this.lowestPrice,
            closePrice = this.closePrice,
            priceQuoteChanged = this.priceQuoteChanged,
            intervalTotalVolume = this.dealAmount,
            accumulationTotalVolume = this.totalVolume,
            intervalTotalPrice = this.totalPrice,
            accumulationTotalPrice = this.accumulationTotalPrice,
            averagePrice = this.averagePrice,
        )
    }

    /**
     * Merge [RepoInternationalExchangeRateCalculation] to [Response.CandlestickChartTick] in minute(一分鐘).
     * return merged [Response.CandlestickChartTick]
     */
    @VisibleForTesting
    internal fun RepoInternationalExchangeRateCalculation.mergeToMinuteCandlestickChart(
        minuteCandlestickChart: Response.CandlestickChartTick
    ): Response.CandlestickChartTick {
        // 交易單數量部分，累進加總
        val dealAmountFromServer: Long? = this.dealAmount
        // This update's close price becomes the tick's close and also bounds its high and low.
        val closePrice: Double? = this.closePrice

        /**
         * 沒有累積成交量的部分，理應由上方 [getCandlestickChartTickFlow] 的資訊作為預設
         */
        val mergedAccumulationTotalVolume: Long? =
            if (dealAmountFromServer == null) {
                // no current deal amount exist.
                minuteCandlestickChart.accumulationTotalVolume
            } else {
                // merge
                (minuteCandlestickChart.accumulationTotalVolume?.let {
                    // Example: a cached accumulation of 500 and a deal amount of 20 give 520. With
                    // no cached accumulation, the result is just 20.
                    it + dealAmountFromServer
                } ?: dealAmountFromServer)
            }

        // The interval volume grows by the same deal amount.
        val mergedIntervalTotalVolume: Long? =
            if (dealAmountFromServer == null) {
                // With no deal amount in the update, the interval volume is left as cached rather
                // than reset.
                minuteCandlestickChart.intervalTotalVolume
            } else {
                // Example: a cached interval volume of 100 plus a deal amount of 20 gives 120. A
                // null cached value becomes 20.
                minuteCandlestickChart.intervalTotalVolume?.plus(dealAmountFromServer) ?: dealAmountFromServer
            }

        // Example: a cached high of 10.5 and a close of 10.8 give 10.8. With no cached high, the
        // close becomes the high, and both null stay null.
        val highestPrice: Double? = minuteCandlestickChart.highestPrice?.let {
            if (closePrice == null) {
                // 沒有收盤價，不需要判斷最大值
                it
            } else {
                // Only the close is compared, so any intra-update high the calculation may carry
                // does not reach the merged tick.
                maxOf(closePrice, it)
            }
        } ?: closePrice

        // Example: a cached low of 10.2 and a close of 10.0 give 10.0. With no cached low, the
        // close becomes the low.
        val lowestPrice: Double? = minuteCandlestickChart.lowestPrice?.let {
            if (closePrice == null) {
                // 沒有收盤價，不需要判斷最小值
                it
            } else {
                // As with the high, only the close is compared against the cached low.
                minOf(closePrice, it)
            }
        } ?: closePrice
        // Open price, change and the price totals come from the cached tick. Close price and
        // tradeDate come from the update even when they are null.
        return minuteCandlestickChart.copy(
            tradeDate = this.timeInMillis?.taiwanTime,
            intervalTotalVolume = mergedIntervalTotalVolume,
            highestPrice = highestPrice,
            lowestPrice = lowestPrice,
            closePrice = closePrice,
            accumulationTotalVolume = mergedAccumulationTotalVolume,
        )
    }
}
