/*
 * Turns the repository's live minute-candlestick subscription for a strategy-style index into a
 * flow of response lists. invoke picks the source flow from the request's data type, which here
 * always leads to todayNormal. todayNormal keeps only strategy-style index charts that have all
 * prices and a time, converts them and sorts them by index. Each repository emission yields one
 * Response, and the mapping runs on the dispatcher provider's compute dispatcher.
 */
package com.privovio.publicfeature.domain.usecase.minutecandlestickchart

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.StrategyStyleIndexCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.candlestickcharttick.StrategyStyleIndexCandlestickChartTick
import com.privovio.publicfeature.datacenter.repository.additionalinformation.minutecandlestickcharts.MinuteCandlestickChartRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.minutecandlestickcharts.data.RepoMinuteCandlestickChartRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.strategystyleindex.minutecandlestickcharts.data.RepoStrategyStyleIndexMinuteCandlestickChart
import com.privovio.publicfeature.utils.android.extension.taiwanTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import java.util.Calendar

/**
 * 顯示策略型指數分 K 即時用例
 *
 * @property strategyStyleIndexMinuteCandlestickChartRepository 策略型指數分 K Repository
 * @property dispatcherProvider Dispatcher provider.
 */
class GetStrategyStyleIndexMinuteCandlestickChartRealtimeUseCase(
    private val strategyStyleIndexMinuteCandlestickChartRepository: MinuteCandlestickChartRepository<StrategyStyleIndexCandlestickChartTick, StrategyStyleIndexCalculation>,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * 顯示策略型指數分 K 即時
     *
     * @param request 查詢請求
     *
     * @return 查詢結果
     */
    operator fun invoke(request: Request): Flow<Response> {
        val commodityId = request.commodityId
        val minuteInterval = request.minuteInterval

        // DataType is sealed and this when is used as a value, so every DataType subtype needs a
        // branch. Today.Normal is the only subtype, so adding another one will not compile until a
        // branch is added here.
        val flow = when (request.dataType) {
            Request.DataType.Today.Normal -> todayNormal(commodityId, minuteInterval)
        }

        // Each list emitted by todayNormal becomes exactly one Response. flowOn moves upstream
        // collection and mapping onto the compute dispatcher while collectors still receive values
        // in their own context.
        return flow.map { Response(it) }.flowOn(dispatcherProvider.compute())
    }

    /**
     * 顯示一般當天策略型指數分 K
     *
     * @param commodityId 商品代碼
     * @param minuteInterval 幾分鐘的 K 棒
     *
     */
    private fun todayNormal(
        commodityId: String,
        minuteInterval: Int
    ): Flow<List<Response.MinuteCandlestickChart>> {
        // Every subscription emission is rebuilt into a fresh list, and an empty or fully filtered
        // emission still yields an empty list rather than being skipped. Entries whose runtime
        // type is not RepoStrategyStyleIndexMinuteCandlestickChart are dropped before conversion.
        return strategyStyleIndexMinuteCandlestickChartRepository
            .getSubscriptionData(commodityId, minuteInterval)
            .map { res ->
                res.minuteCandlestickCharts.asSequence()
                    .filterIsInstance<RepoStrategyStyleIndexMinuteCandlestickChart>()
                    .mapNotNull { chart ->
                        val openPrice = chart.openPrice
                        val highestPrice = chart.highestPrice
                        val lowestPrice = chart.lowestPrice
                        val closePrice = chart.closePrice
                        val tradeDate = chart.timeInMillis?.taiwanTime
                        // A chart missing any of the four prices or a convertible time is dropped
                        // entirely rather than filled with defaults. The result can therefore hold
                        // fewer bars than the repository sent, with gaps in index.
                        if (openPrice == null || highestPrice == null || lowestPrice == null || closePrice == null || tradeDate == null) {
                            return@mapNotNull null
                        }

                        // tradeDate is always non-null here even though the field allows null, and
                        // only totalPrice falls back, from null to 0.0. The list is then sorted
                        // stably by ascending index, so arrival order 3, 1, 2 comes out as 1, 2,
                        // 3, and duplicate indices keep their arrival order.
                        Response.MinuteCandlestickChart(
                            index = chart.index,
                            openPrice = openPrice,
                            highestPrice = highestPrice,
                            lowestPrice = lowestPrice,
                            closePrice = closePrice,
                            tradeDate = tradeDate,
                            totalPrice = chart.totalPrice?.toDouble() ?: 0.0
                        )
                    }
                    .sortedBy { it.index }
                    .toList()
            }
            .flowOn(dispatcherProvider.compute())
    }

    /**
     * 顯示策略型指數分 K 即時請求
     *
     * @property commodityId 商品代碼
     * @property minuteInterval 幾分鐘的 K 棒
     * @property dataType 資料類型
     */
    data class Request(
        val commodityId: String,
        val minuteInterval: Int,
        val dataType: DataType
    ) {
        /**
         * Normal is nested in Today but extends DataType directly, while Today itself is not a
         * DataType. Callers therefore pass Request.DataType.Today.Normal.
         */
        sealed class DataType {
            sealed class Today {
                object Normal : DataType()
            }
        }
    }

    /**
     * 顯示策略型指數分 K 即時結果
     *
     * @property minuteCandlestickCharts 分 K 集合
     */
    data class Response(
        val minuteCandlestickCharts: List<MinuteCandlestickChart>
    ) {

        /**
         * 分 K
         *
         * @property index 順序
         * @property openPrice 開盤價
         * @property highestPrice 最高價
         * @property lowestPrice 最低價
         * @property closePrice 收盤價
         * @property tradeDate 交易日期
         * @property totalPrice 總金額
         */
        data class MinuteCandlestickChart(
            val index: Int,
            val openPrice: Double,
            val highestPrice: Double,
            val lowestPrice: Double,
            val closePrice: Double,
            val tradeDate: Calendar?,
            val totalPrice: Double
        )
    }
}
