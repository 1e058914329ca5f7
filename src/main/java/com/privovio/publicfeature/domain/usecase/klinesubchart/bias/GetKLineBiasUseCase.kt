/*
 * Computes bias series from a commodity's closing prices at day, week or month interval, with one
 * series for each requested moving-average period. invoke takes a flow of date and closing-price
 * pairs from the use case that matches the period, sorted oldest first. On each emission it builds
 * one KLineBias per MA period through KLineIndicatorCalculator.calculateBias. flowOn moves all
 * upstream work, fetching included, onto the compute dispatcher.
 */
package com.privovio.publicfeature.domain.usecase.klinesubchart.bias

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.usecase.klinechart.GetStockDayKLineChartUseCase
import com.privovio.publicfeature.domain.usecase.klinechart.GetStockMonthKLineChartUseCase
import com.privovio.publicfeature.domain.usecase.klinechart.GetStockWeekKLineChartUseCase
import com.privovio.publicfeature.domain.usecase.klinesubchart.bias.data.KLineBias
import com.privovio.publicfeature.domain.usecase.klinesubchart.calculator.KLineIndicatorCalculator
import com.privovio.publicfeature.domain.usecase.klinesubchart.data.KLineSubChartPeriod
import java.util.Calendar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * 取得 K 線乖離率資料的 Use Case。
 *
 * @property getStockDayKLineChartUseCase 取得日線 K 線資料
 * @property getStockWeekKLineChartUseCase 取得週線 K 線資料
 * @property getStockMonthKLineChartUseCase 取得月線 K 線資料
 * @property dispatcherProvider Coroutine 執行緒調度器，預設為 [DefaultDispatcherProvider]
 */
class GetKLineBiasUseCase(
    private val getStockDayKLineChartUseCase: GetStockDayKLineChartUseCase,
    private val getStockWeekKLineChartUseCase: GetStockWeekKLineChartUseCase,
    private val getStockMonthKLineChartUseCase: GetStockMonthKLineChartUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * 取得 K 線乖離率資料。
     *
     * @param request 查詢參數，包含商品 ID、週期與 MA 週期設定
     * @return 包含乖離率資料的 [Flow]
     */
    operator fun invoke(request: Request): Flow<Response> {
        // Every emitted price list is reprocessed for all MA periods. biasSeries follows the order
        // of maPeriods, and duplicates are kept: default [5, 10] yields two entries, maPeriod 5
        // first. An empty maPeriods gives an empty biasSeries.
        return getClosingPricesFlow(
            commodityId = request.commodityId,
            period = request.period
        )
            .map { priceData ->
                val biasSeries = request.maPeriods.map { maPeriod ->
                    KLineBias(
                        maPeriod = maPeriod,
                        values = KLineIndicatorCalculator.calculateBias(
                            closingPrices = priceData,
                            maPeriod = maPeriod
                        )
                    )
                }
                // Each upstream emission produces exactly one Response.
                Response(biasSeries = biasSeries)
            }
            .flowOn(dispatcherProvider.compute())
    }

    /**
     * 依週期取得收盤價資料，並依日期由舊到新排序。
     */
    private fun getClosingPricesFlow(
        commodityId: String,
        period: KLineSubChartPeriod
    ): Flow<List<Pair<Calendar, Double>>> {
        // As an expression, this when must cover every KLineSubChartPeriod value, so a new period
        // needs its own branch here.
        val flow = when (period) {
            // Each candlestick becomes a (date, closingPrice as Double) pair in the order the
            // source returns them.
            KLineSubChartPeriod.Day -> {
                getStockDayKLineChartUseCase(
                    GetStockDayKLineChartUseCase.Request(
                        commodityId = commodityId
                    )
                ).map { data ->
                    data.candlesticks.map { it.date to it.closingPrice.toDouble() }
                }
            }

            KLineSubChartPeriod.Week -> {
                getStockWeekKLineChartUseCase(
                    GetStockWeekKLineChartUseCase.Request(
                        commodityId = commodityId
                    )
                ).map { data ->
                    data.candlesticks.map { it.date to it.closingPrice.toDouble() }
                }
            }

            KLineSubChartPeriod.Month -> {
                getStockMonthKLineChartUseCase(
                    GetStockMonthKLineChartUseCase.Request(
                        commodityId = commodityId
                    )
                ).map { data ->
                    data.candlesticks.map { it.date to it.closingPrice.toDouble() }
                }
            }
        }

        // Sorting by timeInMillis ascending gives the calculator chronological prices whatever the
        // source order. For example, dates 3rd, 1st, 2nd become 1st, 2nd, 3rd. sortedBy is stable,
        // so equal timestamps keep their source order.
        return flow.map { data ->
            data.sortedBy { it.first.timeInMillis }
        }
    }

    /**
     * 乖離率查詢參數。
     *
     * @property commodityId 商品識別碼
     * @property period K 線週期
     * @property maPeriods MA 週期清單，預設為 listOf(5, 10)
     */
    data class Request(
        val commodityId: String,
        val period: KLineSubChartPeriod,
        val maPeriods: List<Int> = DEFAULT_MA_PERIODS
    )

    /**
     * 乖離率查詢結果。
     *
     * @property biasSeries 乖離率資料列表，每個 MA 週期一筆
     */
    data class Response(
        val biasSeries: List<KLineBias>
    )

    /**
     * Used when a Request is built without maPeriods.
     */
    companion object {
        /** 預設的 MA 週期設定 */
        val DEFAULT_MA_PERIODS = listOf(5, 10)
    }
}
