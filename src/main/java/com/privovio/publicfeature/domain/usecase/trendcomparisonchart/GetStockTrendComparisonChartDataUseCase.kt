/*
 * Builds a Flow of dated closing prices for one stock's trend comparison chart and keeps the
 * newest point in step with live calculation data. invoke picks a period method, and each period
 * method reads history once from one of two repositories with its own fetch count, sorts it by
 * date and maps it to TrendComparisonChartData. flatMapWithRealtimeCalculation then subscribes to
 * stock calculations and, on each update, appends or replaces the last point. The whole upstream
 * runs on the compute dispatcher, and a failed repository Result is thrown through to the
 * collector.
 */
package com.privovio.publicfeature.domain.usecase.trendcomparisonchart

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.StockCalculation
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.CommodityCalculationRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.stock.calculation.data.RepoStockCalculation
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
import java.util.Calendar

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

/**
 * Holds no mutable state, so each invoke call builds an independent cold flow that does nothing
 * until collected.
 */
class GetStockTrendComparisonChartDataUseCase(
    private val dtno104274348Repository: Dtno104274348Repository,
    private val dtno104278811Repository: Dtno104278811Repository,
    private val stockCalculationRepository: CommodityCalculationRepository<StockCalculation>,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {

    companion object {
        /**
         * 近半年資料撈取筆數
         */
        private const val SIX_MONTH_FETCH_COUNT = 120

        /**
         * 今年起始至今的資料，最多撈取365筆, 並依年分篩選
         */
        private const val THIS_YEAR_FETCH_COUNT = 365

        /**
         * 撈取年數 * 52 筆
         */
        private const val ONE_YEAR_FETCH_COUNT = 52
        /**
         * 156 is three years of 52 records, following the years times 52 rule noted above
         * ONE_YEAR_FETCH_COUNT.
         */
        private const val THREE_YEAR_FETCH_COUNT = 156
    }

    data class Request(
        val stockId: String,
        val period: TrendComparisonChartPeriod,
    )

    data class Response(
        val chartDataList: List<TrendComparisonChartData>,
    )

    /**
     * The when expression must cover every TrendComparisonChartPeriod value to compile, so adding
     * a period requires a new branch here; flowOn moves the repository reads and the mapping off
     * the collector's dispatcher.
     */
    operator fun invoke(request: Request): Flow<Response> {
        return when (request.period) {
            TrendComparisonChartPeriod.SixMonth -> getSixMonthChartDataListFlow(request.stockId)
            TrendComparisonChartPeriod.ThisYear -> getThisYearChartDataListFlow(request.stockId)
            TrendComparisonChartPeriod.OneYear -> getOneYearChartDataListFlow(request.stockId)
            TrendComparisonChartPeriod.ThreeYear -> getThreeYearChartDataListFlow(request.stockId)
        }.map {
            Response(chartDataList = it)
        }.flowOn(dispatcherProvider.compute())
    }

    /**
     * @param stockId 股票代號
     */
    private fun getSixMonthChartDataListFlow(stockId: String): Flow<List<TrendComparisonChartData>> {
        val request = Dtno104274348Request(
            commodityId = stockId,
            fetchCount = SIX_MONTH_FETCH_COUNT
        )

        val historyPriceListFlow: Flow<List<Dtno104274348>> = flow {
            // getOrThrow turns a failed Result into an exception inside the flow; the ascending
            // sort makes the last element the latest date, which the realtime merge relies on.
            val dtnoList = dtno104274348Repository.getData(request).getOrThrow()
                .sortedBy { it.date.timeInMillis }
            emit(dtnoList)
        }

        return historyPriceListFlow
            .mapDtno104274348ToChartDataList()
            .flatMapWithRealtimeCalculation(stockId)
    }

    private fun getThisYearChartDataListFlow(stockId: String): Flow<List<TrendComparisonChartData>> {
        val request = Dtno104274348Request(
            commodityId = stockId,
            fetchCount = THIS_YEAR_FETCH_COUNT
        )

        val historyPriceListFlow: Flow<List<Dtno104274348>> = flow {
            // The 365 fetch is only an upper bound: records outside the current year, measured by
            // getTaiwanTime, are dropped, so early in the year the list may hold just a few
            // points.
            val dtnoList = dtno104274348Repository.getData(request).getOrThrow()
                .filter { dtno ->
                    getTaiwanTime().isSameYear(dtno.date)
                }
                .sortedBy { it.date.timeInMillis }
            emit(dtnoList)
        }

        return historyPriceListFlow
            .mapDtno104274348ToChartDataList()
            .flatMapWithRealtimeCalculation(stockId)
    }

    private fun getOneYearChartDataListFlow(stockId: String): Flow<List<TrendComparisonChartData>> {
        val request = Dtno104278811Request(
            commodityId = stockId,
            fetchCount = ONE_YEAR_FETCH_COUNT
        )

        // Same pattern as the six-month method, but reads Dtno104278811 records with the one-year
        // count of 52.
        val historyPriceListFlow: Flow<List<Dtno104278811>> = flow {
            val dtnoList = dtno104278811Repository.getData(request).getOrThrow()
                .sortedBy { it.date.timeInMillis }
            emit(dtnoList)
        }

        return historyPriceListFlow
            .mapDtno104278811ToChartDataList()
            .flatMapWithRealtimeCalculation(stockId)
    }

    private fun getThreeYearChartDataListFlow(stockId: String): Flow<List<TrendComparisonChartData>> {
        val request = Dtno104278811Request(
            commodityId = stockId,
            fetchCount = THREE_YEAR_FETCH_COUNT
        )

        // Identical to the one-year method except for the fetch count of 156.
        val historyPriceListFlow: Flow<List<Dtno104278811>> = flow {
            val dtnoList = dtno104278811Repository.getData(request).getOrThrow()
                .sortedBy { it.date.timeInMillis }
            emit(dtnoList)
        }

        return historyPriceListFlow
            .mapDtno104278811ToChartDataList()
            .flatMapWithRealtimeCalculation(stockId)
    }

    /**
     * Keeps only date and closePrice from each record; order from the sorted source is preserved.
     */
    private fun Flow<List<Dtno104274348>>.mapDtno104274348ToChartDataList(): Flow<List<TrendComparisonChartData>> {
        return map { dtnoList: List<Dtno104274348> ->
            dtnoList.map { dtno: Dtno104274348 ->
                TrendComparisonChartData(
                    date = dtno.date,
                    price = dtno.closePrice,
                )
            }
        }
    }

    /**
     * Separate from the Dtno104274348 mapper because the two record types differ, though the
     * fields taken are the same.
     */
    private fun Flow<List<Dtno104278811>>.mapDtno104278811ToChartDataList(): Flow<List<TrendComparisonChartData>> {
        return map { dtnoList: List<Dtno104278811> ->
            dtnoList.map { dtno: Dtno104278811 ->
                TrendComparisonChartData(
                    date = dtno.date,
                    price = dtno.closePrice,
                )
            }
        }
    }

    private fun Flow<List<TrendComparisonChartData>>.flatMapWithRealtimeCalculation(
        stockId: String,
    ): Flow<List<TrendComparisonChartData>> {
        // transformLatest would cancel an earlier subscription if upstream emitted a new history
        // list; the history flows here emit once, so one subscription serves the flow's whole
        // life.
        return transformLatest { historyChartDataList: List<TrendComparisonChartData> ->
            val lastHistoryChartData = historyChartDataList.lastOrNull()

            val subscriptionFlow = stockCalculationRepository.getTargetSubscriptionData(
                listOf(stockId),
                emptyList()
            )

            emitAll(
                subscriptionFlow.map { calculationRes ->
                    val resultList = historyChartDataList.toMutableList()

                    // The safe cast yields null when the map has no entry for stockId or holds
                    // another type, and the history list is then emitted unchanged.
                    val repoStockCalculation = calculationRes.calculations[stockId] as? RepoStockCalculation

                    // The epoch millis become a Calendar from getTaiwanTime, so the isSameDay
                    // comparison below works on Calendar values.
                    val calculationDate: Calendar? = repoStockCalculation?.timeInMillis?.let {
                        getTaiwanTime().apply { timeInMillis = it }
                    }
                    val calculationClosePrice: Double? = repoStockCalculation?.closePrice

                    // 計算資料若有日期與股價代表有盤中資料，加入圖表資料最後一筆
                    if (calculationDate != null && calculationClosePrice != null) {
                        val todayChartData = TrendComparisonChartData(
                            date = calculationDate,
                            price = calculationClosePrice,
                        )

                        val lastChartDataDate = lastHistoryChartData?.date

                        // 歷史資料的最後一筆與計算資料的日期一致，表示當日已有歷史收盤資料
                        // 將當日最後一筆歷史收盤資料替換為實時計算資料
                        if (lastHistoryChartData != null &&
                            lastChartDataDate != null &&
                            calculationDate.isSameDay(lastChartDataDate)
                        ) {
                            // Example: history ends today at 100.0 and the live price is 101.5, so
                            // the last point is swapped and the list size stays the same; had
                            // history ended yesterday, the else branch would append and the size
                            // would grow by one.
                            resultList.remove(lastHistoryChartData)
                            resultList.add(todayChartData)
                        }
                        // 將當日實時計算資料, 加入圖表資料最後一筆
                        else {
                            resultList.add(todayChartData)
                        }
                    }

                    // One list is emitted per subscription update, so the chart's final point
                    // tracks each live price change.
                    resultList
                }
            )
        }
    }
}
