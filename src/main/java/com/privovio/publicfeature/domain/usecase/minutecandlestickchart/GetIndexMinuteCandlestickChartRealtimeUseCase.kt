/*
 * Turns a live repository subscription of index minute candlesticks into a flow of Response
 * objects. invoke picks a source by the request's dataType and wraps each emitted list in a
 * Response. todayNormal maps every repository emission into a complete new list: it keeps only
 * index bars, drops incomplete ones and sorts them by index. Both flows run their upstream work on
 * the compute dispatcher.
 */
package com.privovio.publicfeature.domain.usecase.minutecandlestickchart

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.IndexCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.candlestickcharttick.IndexCandlestickChartTick
import com.privovio.publicfeature.datacenter.repository.additionalinformation.minutecandlestickcharts.MinuteCandlestickChartRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.minutecandlestickcharts.data.RepoMinuteCandlestickChartRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.index.minutecandlestickcharts.data.RepoIndexMinuteCandlestickChart
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime

import java.util.Calendar

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * 即時訂閱 一般 指數分鐘 k 棒圖
 *
 * @property indexMinuteCandlestickChartRepository 分鐘 k 棒圖 repo
 */
class GetIndexMinuteCandlestickChartRealtimeUseCase(
    private val indexMinuteCandlestickChartRepository: MinuteCandlestickChartRepository<IndexCandlestickChartTick, IndexCalculation>,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * 取得 分鐘 k 棒圖 資料
     *
     * @param request
     * @return Flow<Response>
     */
    operator fun invoke(request: Request): Flow<Response> {
        val commodityId = request.commodityId
        val minuteInterval = request.minuteInterval
        // Branches on the request's data type; any new DataType subtype needs its own branch here
        // for this when to stay exhaustive.
        return when (request.dataType) {
            is Request.DataType.Today.Normal -> {
                todayNormal(commodityId, minuteInterval)
            }
        }.map {
            // One Response is produced per repository emission, so each Response carries the whole
            // current bar list, not a delta.
            Response(it)
        }.flowOn(dispatcherProvider.compute())
    }

    /**
     * 取得 繳回的SubscriptionData
     *
     * @param commodityId 標的代號
     * @param minuteInterval 幾分鐘
     * @return Flow<List<MinuteCandlestickChart>>
     */
    private fun todayNormal(
        commodityId: String,
        minuteInterval: Int
    ): Flow<List<Response.MinuteCandlestickChart>> {
        // Every subscription emission is mapped independently; items of types other than
        // RepoIndexMinuteCandlestickChart are silently skipped by filterIsInstance.
        return indexMinuteCandlestickChartRepository.getSubscriptionData(
            commodityId = commodityId,
            minuteInterval = minuteInterval
        ).map { res ->
            res.minuteCandlestickCharts.asSequence()
                .filterIsInstance<RepoIndexMinuteCandlestickChart>()
                .mapNotNull { minuteCandlestickChart ->
                    val openPrice = minuteCandlestickChart.openPrice
                    val highestPrice = minuteCandlestickChart.highestPrice
                    val lowestPrice = minuteCandlestickChart.lowestPrice
                    val closePrice = minuteCandlestickChart.closePrice
                    // The raw epoch milliseconds become a Calendar via getTaiwanTime; a null
                    // timestamp leaves tradeDate null, which the check below rejects.
                    val tradeDate = minuteCandlestickChart.timeInMillis?.let {
                        getTaiwanTime(it)
                    }
                    // A bar missing any of the four prices or its time is dropped, not sent
                    // partially filled; for example, bars 0, 1 and 2 with bar 1 lacking closePrice
                    // give a list of bars 0 and 2.
                    if (openPrice == null ||
                        highestPrice == null ||
                        lowestPrice == null ||
                        closePrice == null ||
                        tradeDate == null
                    ) {
                        return@mapNotNull null
                    }
                    // Unlike the prices, a missing total price does not drop the bar and falls
                    // back to 0.0.
                    val totalPrice = minuteCandlestickChart.totalPrice ?: 0.0
                    Response.MinuteCandlestickChart(
                        index = minuteCandlestickChart.index,
                        openPrice = openPrice,
                        highestPrice = highestPrice,
                        lowestPrice = lowestPrice,
                        closePrice = closePrice,
                        tradeDate = tradeDate,
                        totalPrice = totalPrice
                    )
                }.sortedBy {
                    // Sorting by index makes output order independent of repository order;
                    // sortedBy is stable, so bars with equal index keep their incoming order.
                    it.index
                }.toList()
        }.flowOn(dispatcherProvider.compute())
    }

    /**
     * Input for invoke: which commodity, the bar width in minutes, and which data source to use.
     */
    data class Request(
        /**
         * 商品代碼
         */
        val commodityId: String,
        /**
         * 每 n 分鐘
         */
        val minuteInterval: Int,
        /**
         * 參數類型
         */
        val dataType: DataType
    ) {
        /**
         * Only Normal extends DataType; Today is just a namespace grouping it, so Today.Normal is
         * the value callers pass.
         */
        sealed class DataType {
            /**
             * 今日
             */
            sealed class Today {
                /**
                 * 正常
                 */
                object Normal : DataType()
            }
        }
    }

    /**
     * tradeDate is declared nullable, but todayNormal only builds bars whose tradeDate is
     * non-null.
     */
    data class Response(
        /**
         * 分鐘 k 棒資訊
         */
        val minuteCandlestickCharts: List<MinuteCandlestickChart>
    ) {
        /**
         * 分鐘 k 棒資訊
         *
         * @property index 第幾根k棒
         * @property openPrice 開盤價
         * @property highestPrice 最高價
         * @property lowestPrice 最低價
         * @property closePrice 收盤價
         * @property tradeDate 交易時間
         * @property totalPrice 成交總價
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
