/*
 * Builds the list of chart points for one commodity's trend comparison chart over a chosen period,
 * and keeps it current. The period picks one of two history repositories and a fetch count. The
 * fetched rows are sorted oldest first, and the this-year case also drops rows outside the current
 * year. Each row becomes a date and close-price point. The list is then combined with a live
 * subscription from the concept stock calculation repository, so every update re-emits the history
 * with at most one live point at its end.
 */
package com.privovio.publicfeature.domain.usecase.trendcomparisonchart

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.ConceptStockCalculation
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.CommodityCalculationRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.conceptstock.calculation.data.RepoConceptStockCalculation
import com.privovio.publicfeature.datacenter.repository.dtno.dtno104279681.Dtno104279681Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno104279681.data.Dtno104279681
import com.privovio.publicfeature.datacenter.repository.dtno.dtno104279681.data.Dtno104279681Request
import com.privovio.publicfeature.datacenter.repository.dtno.dtno104279806.Dtno104279806Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno104279806.data.Dtno104279806
import com.privovio.publicfeature.datacenter.repository.dtno.dtno104279806.data.Dtno104279806Request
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
 * 取得指數編製的走勢比較圖表資料
 */
class GetIndexCompilationTrendComparisonChartDataUseCase(
    private val dtno104279681Repository: Dtno104279681Repository,
    private val dtno104279806Repository: Dtno104279806Repository,
    private val conceptStockCalculationRepository: CommodityCalculationRepository<ConceptStockCalculation>,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    companion object {
        /**
         * Each count is passed unchanged as fetchCount to the repository its period uses.
         */
        private const val SIX_MONTH_FETCH_COUNT = 120
        private const val THIS_YEAR_FETCH_COUNT = 365
        private const val ONE_YEAR_FETCH_COUNT = 52
        private const val THREE_YEAR_FETCH_COUNT = 156
    }

    /**
     * Returns a cold flow, so nothing is fetched until it is collected. A failed history fetch is
     * thrown by getOrThrow and ends the flow with that exception.
     */
    operator fun invoke(request: Request): Flow<Response> {
        val flow = when (request.period) {
            TrendComparisonChartPeriod.SixMonth -> getSixMonthChartDataListFlow(request.commodityId)
            TrendComparisonChartPeriod.ThisYear -> getThisYearChartDataListFlow(request.commodityId)
            TrendComparisonChartPeriod.OneYear -> getOneYearChartDataListFlow(request.commodityId)
            TrendComparisonChartPeriod.ThreeYear -> getThreeYearChartDataListFlow(request.commodityId)
        }

        // flowOn moves everything upstream onto the compute dispatcher: the repository calls,
        // sorting, mapping and the live subscription.
        return flow
            .map { Response(it) }
            .flowOn(dispatcherProvider.compute())
    }

    /**
     * The ascending sort is required: flatMapWithRealtimeCalculation treats the last element as
     * the latest day when it decides whether to replace or append.
     */
    private fun getSixMonthChartDataListFlow(commodityId: String) = flow {
        emit(
            dtno104279681Repository.getData(
                Dtno104279681Request(
                    commodityId = commodityId,
                    fetchCount = SIX_MONTH_FETCH_COUNT
                )
            ).getOrThrow().sortedBy { dtno104279681 ->
                dtno104279681.date.timeInMillis
            }
        )
    }.mapDtno104279681ToChartDataList().flatMapWithRealtimeCalculation(
        commodityId
    )

    /**
     * The rows are filtered before sorting, so fewer than THIS_YEAR_FETCH_COUNT points may remain.
     * If none remain, the live point becomes the only element.
     */
    private fun getThisYearChartDataListFlow(commodityId: String) = flow {
        emit(
            dtno104279681Repository.getData(
                Dtno104279681Request(
                    commodityId = commodityId,
                    fetchCount = THIS_YEAR_FETCH_COUNT
                )
            ).getOrThrow().filter { dtno104279681 ->
                getTaiwanTime().isSameYear(dtno104279681.date)
            }.sortedBy { dtno104279681 ->
                dtno104279681.date.timeInMillis
            }
        )
    }.mapDtno104279681ToChartDataList().flatMapWithRealtimeCalculation(
        commodityId
    )

    /**
     * Same shape as the six-month path, but it reads from dtno104279806Repository.
     */
    private fun getOneYearChartDataListFlow(commodityId: String) = flow {
        emit(
            dtno104279806Repository.getData(
                Dtno104279806Request(
                    commodityId = commodityId,
                    fetchCount = ONE_YEAR_FETCH_COUNT
                )
            ).getOrThrow().sortedBy { dtno104279806 ->
                dtno104279806.date.timeInMillis
            }
        )
    }.mapDtno104279806ToChartDataList().flatMapWithRealtimeCalculation(
        commodityId
    )

    private fun getThreeYearChartDataListFlow(commodityId: String) = flow {
        emit(
            dtno104279806Repository.getData(
                Dtno104279806Request(
                    commodityId = commodityId,
                    fetchCount = THREE_YEAR_FETCH_COUNT
                )
            ).getOrThrow().sortedBy { dtno104279806 ->
                dtno104279806.date.timeInMillis
            }
        )
    }.mapDtno104279806ToChartDataList().flatMapWithRealtimeCalculation(
        commodityId
    )

    /**
     * 將 [Dtno104279681] 映射成 [TrendComparisonChartData] 的資料清單
     */
    private fun Flow<List<Dtno104279681>>.mapDtno104279681ToChartDataList(): Flow<List<TrendComparisonChartData>> {
        // Keeps only date and closePrice from each row and preserves the list order.
        return map { dtno104279681List ->
            dtno104279681List.map { dtno104279681 ->
                TrendComparisonChartData(
                    date = dtno104279681.date,
                    price = dtno104279681.closePrice
                )
            }
        }
    }

    /**
     * 將 [Dtno104279806] 映射成 [TrendComparisonChartData] 的資料清單
     */
    private fun Flow<List<Dtno104279806>>.mapDtno104279806ToChartDataList(): Flow<List<TrendComparisonChartData>> {
        // Same mapping as above, applied to rows from the other repository.
        return map { dtno104279806List ->
            dtno104279806List.map { dtno104279806 ->
                TrendComparisonChartData(
                    date = dtno104279806.date,
                    price = dtno104279806.closePrice
                )
            }
        }
    }

    /**
     * 將歷史走勢圖表資料對應成包含最新即時資料的 Flow
     */
    private fun Flow<List<TrendComparisonChartData>>.flatMapWithRealtimeCalculation(
        commodityId: String
    ): Flow<List<TrendComparisonChartData>> {
        // transformLatest cancels the running subscription whenever a new history list arrives.
        // The upstream here emits only once, so a single subscription stays active.
        return transformLatest { historyChartDataList ->
            val lastHistoryChartData = historyChartDataList.lastOrNull()
            // Each emission from the subscription becomes one full list. The live flow keeps
            // running after the history is delivered.
            emitAll(
                conceptStockCalculationRepository
                    .getTargetSubscriptionData(
                        commodityIds = listOf(commodityId),
                        processingSteps = emptyList()
                    ).map { repoCalculationRes ->
                        historyChartDataList.toMutableList().apply {
                            // If there is no calculation for this id, or it is not a
                            // RepoConceptStockCalculation, the emitted list is an unchanged copy
                            // of the history.
                            val calculation = repoCalculationRes.calculations[commodityId]
                            (calculation as? RepoConceptStockCalculation)?.let {
                                // Converts the epoch milliseconds into the time object from
                                // getTaiwanTime, so isSameDay can compare it with the history
                                // dates.
                                val date = it.timeInMillis?.let { timeInMillis ->
                                    getTaiwanTime().apply {
                                        this.timeInMillis = timeInMillis
                                    }
                                }
                                val closePrice = it.closePrice
                                // A missing timestamp or price leaves the copy unchanged rather
                                // than adding an incomplete point.
                                if (date != null && closePrice != null) {
                                    val newRealtimeChartData = TrendComparisonChartData(
                                        date = date,
                                        price = closePrice
                                    )
                                    // Example: the history ends on day D at 100 and the live point
                                    // is on D at 102. The day-D point is removed and 102 is
                                    // appended. A live point on D+1 is appended instead, and the
                                    // list grows by one. Because every update starts from a fresh
                                    // copy of the history, live points never pile up.
                                    if (lastHistoryChartData?.date != null && date.isSameDay(lastHistoryChartData.date)
                                    ) {
                                        // The lastHistoryChartData captured above is the element
                                        // removed here.
                                        lastHistoryChartData?.let { this.remove(it) }
                                        this.add(newRealtimeChartData)
                                    } else {
                                        this.add(newRealtimeChartData)
                                    }
                                }

                            }
                        }
                    }
            )
        }
    }

    /**
     * commodityId is used both for the history request and as the key into the live calculations
     * map.
     */
    data class Request(val commodityId: String, val period: TrendComparisonChartPeriod)

    /**
     * Wraps one full list of points for each emission.
     */
    data class Response(val chartDataList: List<TrendComparisonChartData>)
}
