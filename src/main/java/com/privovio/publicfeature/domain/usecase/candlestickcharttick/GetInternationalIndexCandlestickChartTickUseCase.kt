/*
 * Builds a live list of minute candlestick bars for one international index by combining stored
 * bars from a bar repository with realtime quote updates. invoke picks the data path from the
 * request, and normalCandlestickChartTick subscribes to both repositories while keeping one shared
 * map from bar index to bar. Each of the two streams writes into that map under a lock. Stored
 * bars overwrite entries by index, while a realtime quote either starts a bar for an index with no
 * entry or folds into the existing bar when the quote is newer. Every accepted change emits a
 * snapshot of all bars, computed on the dispatcher's compute context.
 */
package com.privovio.publicfeature.domain.usecase.candlestickcharttick

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.InternationalIndexCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.candlestickcharttick.InternationalIndexCandlestickChartTick
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.CommodityCalculationRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.data.RepoCalculationRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.candlestickcharttick.CandlestickChartTickRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.international.index.calculation.data.RepoInternationalIndexCalculation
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
 *  國際指數走勢圖(分K)資訊
 *
 * @property internationalIndexCalculationRepository 國際指數(即時)資訊
 * @property internationalIndexCandlestickChartTickRepository 國際指數走勢圖(分K)資訊
 * @property dispatcherProvider Dispatcher
 */
class GetInternationalIndexCandlestickChartTickUseCase(
    private val internationalIndexCalculationRepository: CommodityCalculationRepository<InternationalIndexCalculation>,
    private val internationalIndexCandlestickChartTickRepository: CandlestickChartTickRepository<InternationalIndexCandlestickChartTick>,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * 執行取得商品走勢圖(分K)資訊
     *
     * @param request 請求取得走勢圖(分K)資訊
     * @return [Flow]取得商品走勢圖(分K)資訊
     */
    operator fun invoke(request: Request): Flow<Response> {
        val commodityId = request.commodityId
        val minuteInterval = request.minuteInterval
        // Normal is the only subclass of DataType in this code, so this single branch keeps the
        // when exhaustive; a new DataType subclass needs its own branch here.
        val flow = when (val dataType = request.dataType) {
            Request.DataType.Today.Normal -> normalCandlestickChartTick(commodityId, minuteInterval)
        }
        // Each emitted bar list is wrapped in a Response, one per upstream emission.
        return flow.map(::Response)
    }

    /**
     * 目前國際指數走勢圖(分K)資訊 (當天資料[包含即時更新])
     *
     * @param commodityId 商品代號
     * @param minuteInterval 間格幾分鐘
     * @return [Flow]目前國際指數走勢圖(分K)資訊[Response.CandlestickChartTick]
     */
    private fun normalCandlestickChartTick(
        commodityId: String,
        minuteInterval: Int
    ): Flow<List<Response.CandlestickChartTick>> {
        /*
        * 將目前(即時+分K)資料Merge。
        *
        * Map<Int, CandlestickChartTick> -> Key:分K的index Value:CandlestickChartTick
        * */
        val baseData: MutableMap<Int, Response.CandlestickChartTick> = mutableMapOf()

        //目前分K的資料
        val candlestickChartTickFlow = getCandlestickChartTickFlow(
            commodityId = commodityId,
            minuteInterval = minuteInterval
        )
        // Each list from the repository writes bars into the shared map keyed by index. An index
        // already present is replaced, and indices absent from the new list keep their earlier
        // bars, including ones built from realtime data. The same map instance is emitted every
        // time, so readers must copy it under the same lock.
        val candlestickChartTickInMinuteMapFlow = candlestickChartTickFlow.map { candlestickChartTicks ->
            synchronized(baseData) { candlestickChartTicks.forEach { candlestickChartTick ->
                val keyMinute = candlestickChartTick.index
                baseData[keyMinute] = candlestickChartTick
            } }
            baseData
        }

        //國際指數即時資訊
        val targetCommodityId = listOf(commodityId)
        // Subscribes to realtime calculations for this commodity only, and reduces each emission
        // to its map from commodity id to calculation.
        val subscriptionData: Flow<Map<String, RepoCalculationRes.Calculation>> = internationalIndexCalculationRepository.getTargetSubscriptionData(
            commodityIds = targetCommodityId,
            processingSteps = listOf()
        )
            .map {
                it.calculations
            }

        //國際指數即時資訊(用來修正分K資料)
        val internationalIndexCommodityCalculation: Flow<MutableMap<Int, Response.CandlestickChartTick>> = merge(
            subscriptionData.mapNotNull { calculations ->
                val calculation = calculations[commodityId]

                // A missing entry or a calculation of another type yields null, which mapNotNull
                // drops, so nothing is emitted for that update.
                if (calculation is RepoInternationalIndexCalculation) {
                    // A null timeInMillis makes let return null, so a realtime update without a
                    // time is dropped. The lock keeps this read-then-write step from interleaving
                    // with the stored-bar stream writing into the same map.
                    synchronized(baseData) { calculation.timeInMillis?.let { targetTimeInMillis ->
                        val targetKeyMinute = calculation.index
                        // The stored bar is looked up by the realtime index; its own index and its
                        // time decide whether the update may merge.
                        val lastKeyMinute = baseData[targetKeyMinute]?.index
                        val lastCandlestickChartTickTimeInMillis = baseData[targetKeyMinute]?.tradeDate?.timeInMillis

                        // lastKeyMinute is null whenever no bar is stored at the realtime index,
                        // so the else path creates a new bar even when other indices already hold
                        // bars. For example, with bars stored at 4 and 5, a realtime update at 6
                        // produces a fresh bar at 6 from the realtime fields.
                        val result: Response.CandlestickChartTick? = if (baseData.isNotEmpty() && lastKeyMinute != null) {
                            // Merging needs a stored time strictly earlier than the realtime time.
                            // A stored bar at 1000 ms and an update at 2000 ms merge, while an
                            // update at 1000 ms or earlier is ignored, so a stale or repeated
                            // quote never rolls the bar back.
                            if (lastKeyMinute == targetKeyMinute &&
                                lastCandlestickChartTickTimeInMillis != null &&
                                lastCandlestickChartTickTimeInMillis < targetTimeInMillis) {
                                /*
                                * 同一個分K內且即時資料時間晚於分K資料時，將即時資料合併至該分K。
                                * */
                                val lastCandlestickChartTick: Response.CandlestickChartTick = baseData[targetKeyMinute]!!
                                // The merged tick keeps the stored open price and index. Only
                                // time, high, low, close, interval and accumulated volume change.
                                calculation.mergeToMinuteCandlestickChart(lastCandlestickChartTick = lastCandlestickChartTick)
                            } else {
                                // Null here means the update is dropped and no new snapshot is
                                // emitted.
                                null
                            }
                        } else {
                            // The new bar takes its index from the realtime data and its interval
                            // from the request, not from any stored bar.
                            calculation.createFirstCandlestickChartTickInMinute(
                                keyMinute = targetKeyMinute,
                                minuteInterval = minuteInterval
                            )
                        }

                        // Only an accepted result is written back. The whole shared map is then
                        // emitted, so downstream sees every bar and not just the changed one.
                        if (result != null) {
                            baseData[targetKeyMinute] = result
                            baseData
                        } else {
                            null
                        }
                    } }
                } else {
                    null
                }
            },
            candlestickChartTickInMinuteMapFlow
        )

        // The values are copied under the map's lock so the emitted list is a stable snapshot.
        // mutableMapOf keeps insertion order, so bars appear in the order their indices were first
        // added, and replacing an existing index keeps its position.
        return internationalIndexCommodityCalculation.map { map ->
            synchronized(map) { map.values.toList() }
        }.flowOn(dispatcherProvider.compute())
    }

    /**
     * 商品分K資訊
     *
     * @param commodityId 商品代號
     * @param minuteInterval 間隔分鐘
     * @return [Flow]商品分K資訊[Response.CandlestickChartTick]
     */
    private fun getCandlestickChartTickFlow(
        commodityId: String,
        minuteInterval: Int
    ): Flow<List<Response.CandlestickChartTick>> {
        // The repository list is converted field by field into the response bar type that the
        // shared map holds.
        return internationalIndexCandlestickChartTickRepository.getSubscriptionData(
            commodityId = commodityId,
            minuteInterval = minuteInterval
        ).map {
            // A null commodity id becomes an empty string, and a null time gives a null tradeDate.
            it.candlestickChartTicks.map { candlestickChartTick ->
                Response.CandlestickChartTick(
                    index = candlestickChartTick.index,
                    commodityId = candlestickChartTick.commodityId.orEmpty(),
                    minuteInterval = candlestickChartTick.minuteInterval,
                    tradeDate = candlestickChartTick.timeInMillis?.taiwanTime,
                    openPrice = candlestickChartTick.openPrice,
                    highestPrice = candlestickChartTick.highestPrice,
                    lowestPrice = candlestickChartTick.lowestPrice,
                    closePrice = candlestickChartTick.closePrice,
                    priceQuoteChanged = candlestickChartTick.priceQuoteChanged,
                    intervalTotalVolume = candlestickChartTick.intervalTotalVolume,
                    accumulationTotalVolume = candlestickChartTick.accumulationTotalVolume,
                    intervalTotalPrice = candlestickChartTick.intervalTotalPrice,
                    accumulationTotalPrice = candlestickChartTick.accumulationTotalPrice,
                    averagePrice = candlestickChartTick.averagePrice
                )
            }
        }.flowOn(dispatcherProvider.compute())
    }

    /**
     * 將商品即時計算資料轉換成 [Response.CandlestickChartTick]
     *
     * @param keyMinute 分K的index
     * @param minuteInterval 幾分鐘間格
     * @return [Response.CandlestickChartTick]
     */
    private fun RepoInternationalIndexCalculation.createFirstCandlestickChartTickInMinute(
        keyMinute: Int,
        minuteInterval: Int
    ): Response.CandlestickChartTick {
        // Realtime fields seed the bar: openingPrice becomes the open, dealAmount the interval
        // volume and totalVolume the accumulated volume, with the high and low taken directly from
        // the quote.
        return Response.CandlestickChartTick(
            index = keyMinute,
            commodityId = this.commodityId,
            minuteInterval = minuteInterval,
            tradeDate = this.timeInMillis?.taiwanTime,
            openPrice = this.openingPrice,
            highestPrice = this.highestPrice,
            lowestPrice = this.lowestPrice,
            closePrice = this.closePrice,
            priceQuoteChanged = this.priceQuoteChanged,
            intervalTotalVolume = this.dealAmount,
            accumulationTotalVolume = this.totalVolume,
            intervalTotalPrice = this.totalPrice,
            accumulationTotalPrice = this.accumulationTotalPrice,
            averagePrice = this.averagePrice
        )
    }

    /**
     * 將即時資料內容merge至最新的一筆分K資訊
     *
     * @param lastCandlestickChartTick 最新的一筆分K資料
     * @return [Response.CandlestickChartTick]merge的結果
     */
    private fun RepoInternationalIndexCalculation.mergeToMinuteCandlestickChart(
        lastCandlestickChartTick: Response.CandlestickChartTick
    ): Response.CandlestickChartTick {
        // dealAmount is added to the stored interval and accumulated volumes. For example, a stored
        // 1000 plus a dealAmount of 50 gives 1050. A null dealAmount leaves the stored values
        // unchanged.
        val intervalTotalVolume = this.dealAmount
        val closePrice = this.closePrice
        // Starting values come from the stored bar, so any field the quote does not update keeps
        // its stored value.
        var accumulationTotalVolume = lastCandlestickChartTick.accumulationTotalVolume
        var barTotalVolume = lastCandlestickChartTick.intervalTotalVolume
        var highestPrice = lastCandlestickChartTick.highestPrice
        var lowestPrice = lastCandlestickChartTick.lowestPrice

        if (intervalTotalVolume != null) {
            // With no stored accumulated volume, the dealAmount alone becomes the total; for
            // example, a null total and a dealAmount of 50 give 50.
            accumulationTotalVolume = if (accumulationTotalVolume != null) {
                accumulationTotalVolume + intervalTotalVolume
            } else {
                intervalTotalVolume
            }
            // The interval volume follows the same rule: a stored 200 plus 50 gives 250, and a
            // null stored value gives 50.
            barTotalVolume = barTotalVolume?.plus(intervalTotalVolume) ?: intervalTotalVolume
        }

        // The high only widens. With a stored high of 101.5, a close of 102.0 raises it to 102.0,
        // while a close of 100.0 leaves it at 101.5.
        if (closePrice != null) {
            highestPrice = if (highestPrice == null) {
                closePrice
            } else {
                max(closePrice, highestPrice)
            }
        }

        // The low only narrows. With a stored low of 99.8, a close of 99.5 lowers it to 99.5,
        // while a close of 100.0 leaves it at 99.8. A null close leaves both the high and the low
        // unchanged.
        if (closePrice != null) {
            lowestPrice = if (lowestPrice == null) {
                closePrice
            } else {
                min(closePrice, lowestPrice)
            }
        }

        // closePrice is always taken from the realtime data, so a null realtime close replaces the
        // stored close with null. The price totals keep their stored values.
        return lastCandlestickChartTick.copy(
            tradeDate = this.timeInMillis?.taiwanTime,
            intervalTotalVolume = barTotalVolume,
            highestPrice = highestPrice,
            lowestPrice = lowestPrice,
            closePrice = closePrice,
            accumulationTotalVolume = accumulationTotalVolume
        )
    }

    /**
     * 請求取得分K資訊結構
     *
     * @property commodityId 商品代號
     * @property minuteInterval 間隔幾分鐘
     * @property dataType 取得資料型態
     */
    data class Request(
        val commodityId: String,
        val minuteInterval: Int,
        val dataType: DataType
    ) {
        /**
         * 取得資料型態
         *
         */
        sealed class DataType {
            /**
             * 今天相關資料
             *
             */
            sealed class Today {
                /**
                 * 目前最新資料
                 *
                 */
                data object Normal : DataType()
            }
        }
    }

    /**
     * 回應結構
     *
     * @property candlestickChartTicks 分K資訊
     */
    data class Response(
        val candlestickChartTicks: List<CandlestickChartTick>
    ) {
        /**
         * 國際指數走勢圖(分 K)資料結構
         */
        data class CandlestickChartTick(
            /**
             * 分K的位置
             */
            val index: Int,
            /**
             * 商品代號
             */
            val commodityId: String,
            /**
             * 間格幾分鐘。
             */
            val minuteInterval: Int,
            /**
             * 交易時間(台灣時間)
             */
            val tradeDate: Calendar?,
            /**
             * 開盤價格
             */
            val openPrice: Double?,
            /**
             * 最高成交價格
             */
            val highestPrice: Double?,
            /**
             * 最低成交價格
             */
            val lowestPrice: Double?,
            /**
             * 收盤價格
             */
            val closePrice: Double?,
            /**
             * 漲跌幅
             */
            val priceQuoteChanged: Double?,
            /**
             * 區間成交量
             *
             */
            val intervalTotalVolume: Long?,
            /**
             * 累積成交量
             */
            val accumulationTotalVolume: Long?,
            /**
             * 區間總成交價
             *
             */
            val intervalTotalPrice: Double?,
            /**
             * 累計總成交價
             *
             */
            val accumulationTotalPrice: Double?,
            /**
             * 區間平均成交價
             */
            val averagePrice: Double?
        )
    }
}
