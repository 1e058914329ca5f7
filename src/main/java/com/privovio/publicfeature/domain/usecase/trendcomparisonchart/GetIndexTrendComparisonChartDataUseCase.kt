/*
 * Builds price-trend chart points for an index over a chosen period by combining one fetched batch
 * of historical closing prices with a live calculation stream. `invoke` picks one of four period
 * builders; each builder fetches rows once, sorts them by time, maps them to chart points, and
 * passes them to `flatMapWithRealtimeCalculation`. That step re-emits the history on every live
 * update, with the live point replacing or following the last historical one. `flowOn` runs all
 * upstream work on the compute dispatcher.
 */
package com.privovio.publicfeature.domain.usecase.trendcomparisonchart

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.IndexCalculation
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.CommodityCalculationRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.index.calculation.data.RepoIndexCalculation
import com.privovio.publicfeature.datacenter.repository.dtno.dtno104274348.Dtno104274348Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno104274348.data.Dtno104274348
import com.privovio.publicfeature.datacenter.repository.dtno.dtno104274348.data.Dtno104274348Request
import com.privovio.publicfeature.datacenter.repository.dtno.dtno104278811.Dtno104278811Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno104278811.data.Dtno104278811
import com.privovio.publicfeature.datacenter.repository.dtno.dtno104278811.data.Dtno104278811Request
import com.privovio.publicfeature.domain.usecase.trendcomparisonchart.data.TrendComparisonChartData
import com.privovio.publicfeature.domain.usecase.trendcomparisonchart.data.TrendComparisonChartPeriod
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import com.privovio.publicfeature.utils.android.extension.isSameDay
import com.privovio.publicfeature.utils.android.extension.isSameYear
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

/**
 * 大盤指標之各區間的歷史報價走勢圖Data
 */
class GetIndexTrendComparisonChartDataUseCase(
    private val dtno104274348Repository: Dtno104274348Repository,
    private val dtno104278811Repository: Dtno104278811Repository,
    private val indexCalculationRepository: CommodityCalculationRepository<IndexCalculation>,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * Row counts passed as `fetchCount`; 156 is three times 52, matching the three-year versus
     * one-year pair on the weekly repository.
     */
    companion object {
        /**
         * 年份：3
         */
        private const val THREE_YEAR_FETCH_COUNT = 156

        /**
         * 年份：1
         */
        private const val ONE_YEAR_FETCH_COUNT = 52

        /**
         * 年份：今年
         */
        private const val THIS_YEAR_FETCH_COUNT = 365

        /**
         * 年份：6個月
         */
        private const val SIX_MONTH_FETCH_COUNT = 120
    }

    /**
     * 大盤指標之各區間的歷史報價走勢圖Data Request
     *
     * @property commodityId 商品代號
     * @property period 走勢圖的時間區間選項
     */
    data class Request(
        val commodityId: String,
        val period: TrendComparisonChartPeriod
    )

    /**
     * 大盤指標之各區間的歷史報價走勢圖Data Response
     *
     * @property chartDataList 大盤指標之各區間的歷史報價走勢圖Data
     */
    data class Response(
        val chartDataList: List<TrendComparisonChartData>
    )

    /**
     * 取得大盤指標之各區間的歷史報價走勢圖Data
     */
    operator fun invoke(request: Request): Flow<Response> {
        /**
         * The `when` is exhaustive over `TrendComparisonChartPeriod`, so adding a period value
         * fails compilation until a branch is added here.
         */
        return when (request.period) {
            TrendComparisonChartPeriod.SixMonth -> {
                // Six months and this year read the repository the KDoc calls daily data; one and
                // three years read the weekly one.
                getSixMonthChartDataListFlow(request.commodityId)
            }

            TrendComparisonChartPeriod.ThisYear -> {
                getThisYearChartDataListFlow(request.commodityId)
            }

            TrendComparisonChartPeriod.OneYear -> {
                getOneYearChartDataListFlow(request.commodityId)
            }

            TrendComparisonChartPeriod.ThreeYear -> {
                getThreeYearChartDataListFlow(request.commodityId)
            }
        }
            .map { Response(it) }
            .flowOn(dispatcherProvider.compute())
    }

    /**
     * 取得6個月的歷史報價走勢圖Data
     *
     * @param commodityId 商品代碼
     *
     * @return 十年日數據(104274348)歷史報價走勢圖Data
     */
    private fun getSixMonthChartDataListFlow(commodityId: String): Flow<List<TrendComparisonChartData>> {
        // The fetch runs only when the flow is collected and emits exactly once; a failed `Result`
        // is rethrown by `getOrThrow` and ends the flow with that exception.
        val historyPriceListFlow = flow {
            emit(
                dtno104274348Repository.getData(
                    Dtno104274348Request(commodityId = commodityId, fetchCount = SIX_MONTH_FETCH_COUNT)
                ).getOrThrow().sortedBy { it.date.timeInMillis }
            )
        }

        // Sorting before mapping is required because the live-merge step treats the last element
        // as the newest historical point.
        return historyPriceListFlow
            .mapDtno104274348ToChartDataList()
            .flatMapWithRealtimeCalculation(commodityId = commodityId)
    }

    /**
     * 取得今年度的歷史報價走勢圖Data
     *
     * @param commodityId 商品代碼
     *
     * @return 十年日數據(104274348)歷史報價走勢圖Data
     */
    private fun getThisYearChartDataListFlow(commodityId: String): Flow<List<TrendComparisonChartData>> {
        val historyPriceListFlow = flow {
            // 365 rows are fetched, then trimmed to the current year, so early in January the list
            // may hold only a few points or be empty.
            emit(
                dtno104274348Repository.getData(
                    Dtno104274348Request(commodityId = commodityId, fetchCount = THIS_YEAR_FETCH_COUNT)
                ).getOrThrow()
                    .filter {
                        // The comparison uses the current Taiwan time, so the year boundary
                        // follows that time rather than the device's local zone.
                        getTaiwanTime().isSameYear(it.date)
                    }
                    .sortedBy { it.date.timeInMillis }
            )
        }
        return historyPriceListFlow
            .mapDtno104274348ToChartDataList()
            .flatMapWithRealtimeCalculation(commodityId = commodityId)
    }

    /**
     * 取得一年的歷史報價走勢圖Data
     *
     * @param commodityId 商品代碼
     *
     * @return 十年周數據(104278811)歷史報價走勢圖Data
     */
    private fun getOneYearChartDataListFlow(commodityId: String): Flow<List<TrendComparisonChartData>> {
        val historyPriceListFlow = flow {
            // Weekly rows keep the series short: 52 points for one year versus 365 daily rows
            // requested for this year.
            emit(
                dtno104278811Repository.getData(
                    Dtno104278811Request(commodityId = commodityId, fetchCount = ONE_YEAR_FETCH_COUNT)
                ).getOrThrow().sortedBy { it.date.timeInMillis }
            )
        }
        return historyPriceListFlow
            .mapDtno104278811ToChartDataList()
            .flatMapWithRealtimeCalculation(commodityId = commodityId)
    }

    /**
     * 取得三年的歷史報價走勢圖Data
     *
     * @param commodityId 商品代碼
     *
     * @return 十年周數據(104278811)歷史報價走勢圖Data
     */
    private fun getThreeYearChartDataListFlow(commodityId: String): Flow<List<TrendComparisonChartData>> {
        val historyPriceListFlow = flow {
            // Same path as the one-year builder; only the fetch count differs.
            emit(
                dtno104278811Repository.getData(
                    Dtno104278811Request(commodityId = commodityId, fetchCount = THREE_YEAR_FETCH_COUNT)
                ).getOrThrow()
                    .sortedBy { it.date.timeInMillis }
            )
        }
        return historyPriceListFlow
            .mapDtno104278811ToChartDataList()
            .flatMapWithRealtimeCalculation(commodityId = commodityId)
    }

    /**
     * 將十年日數據轉換成歷史報價走勢圖Data
     *
     * @receiver 十年日數據Flow
     *
     * @return 歷史報價走勢圖Data
     */
    private fun Flow<List<Dtno104274348>>.mapDtno104274348ToChartDataList(): Flow<List<TrendComparisonChartData>> {
        // Only the date and closing price of each row reach the chart; other fields are dropped.
        return map { dtno104274348List ->
            dtno104274348List.map {
                TrendComparisonChartData(
                    date = it.date,
                    price = it.closePrice
                )
            }
        }
    }

    /**
     * 將十年周數據轉換成歷史報價走勢圖Data
     *
     * @receiver 十年周數據Flow
     *
     * @return 歷史報價走勢圖Data
     */
    private fun Flow<List<Dtno104278811>>.mapDtno104278811ToChartDataList(): Flow<List<TrendComparisonChartData>> {
        return map { dtno104278811List ->
            dtno104278811List.map {
                TrendComparisonChartData(
                    date = it.date,
                    price = it.closePrice
                )
            }
        }
    }

    /**
     * 扁平化歷史報價走勢圖Data，並取得即時報價數據
     *
     * @receiver 歷史報價走勢圖Data
     *
     * @param commodityId 商品代碼
     *
     * @return 歷史報價走勢圖Data(最後一筆為即時數據)
     */
    private fun Flow<List<TrendComparisonChartData>>.flatMapWithRealtimeCalculation(
        commodityId: String
    ): Flow<List<TrendComparisonChartData>> {
        // `transformLatest` cancels the previous live subscription whenever a new history list
        // arrives. Here the history emits once, so one subscription stays open.
        return transformLatest { historyChartDataList ->
            val lastHistoryChartData = historyChartDataList.lastOrNull()
            // Each live emission produces a fresh copy of the untouched history, so at most one
            // live point is ever present rather than one per update.
            emitAll(
                indexCalculationRepository.getTargetSubscriptionData(
                    commodityIds = listOf(commodityId),
                    processingSteps = emptyList()
                )
                    .map { res ->
                        historyChartDataList.toMutableList().also { list ->
                            val repoIndexCalculation = res.calculations[commodityId] as? RepoIndexCalculation
                            // A missing entry, a calculation of another type, or a null timestamp
                            // gives a null date. In that case the history copy is emitted
                            // unchanged.
                            val date = repoIndexCalculation?.timeInMillis?.let {
                                // A new Taiwan-time calendar is created for each emission so that
                                // the shared history dates are not altered.
                                getTaiwanTime().apply {
                                    timeInMillis = it
                                }
                            }
                            val closePrice = repoIndexCalculation?.closePrice

                            // A live point is added only when both time and price are present.
                            if (date != null && closePrice != null) {
                                val trendComparisonChartData = TrendComparisonChartData(
                                    date = date,
                                    price = closePrice
                                )
                                // Example: history ends on day D. A live tick on day D removes
                                // that last point and appends the live one, so the size stays the
                                // same. A tick on D+1 appends, so the size grows by one. An empty
                                // history always appends.
                                if (lastHistoryChartData?.date?.let { date.isSameDay(it) } == true) {
                                    // 日期和歷史資料的最後一筆相同，取代最後一筆
                                    list.remove(lastHistoryChartData)
                                    // Appending after removal keeps the live point last,
                                    // preserving the time order the chart relies on.
                                    list.add(trendComparisonChartData)
                                } else {
                                    // 日期和歷史資料的最後一筆不相同，後面新增一筆
                                    list.add(trendComparisonChartData)
                                }
                            }
                        }
                    }
            )
        }
    }
}
