/*
 * Picks a chart-data source by the commodity's concrete type and calls the matching stock, index
 * or index-compilation use case with the commodity id and requested period. Each emission is
 * reduced to its list of chart points and wrapped in one shared Response, so callers never see
 * which use case produced it.
 */
package com.privovio.publicfeature.domain.usecase.trendcomparisonchart

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.model.commodity.AppCommodity
import com.privovio.publicfeature.domain.model.commodity.IndexCommodity
import com.privovio.publicfeature.domain.model.commodity.IndexCompilationCommodity
import com.privovio.publicfeature.domain.model.commodity.StockCommodity
import com.privovio.publicfeature.domain.usecase.trendcomparisonchart.data.TrendComparisonChartData
import com.privovio.publicfeature.domain.usecase.trendcomparisonchart.data.TrendComparisonChartPeriod
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * Passing another DispatcherProvider changes which dispatcher the upstream flow work runs on.
 */
class GetCommodityTrendComparisonChartDataUseCase(
    private val getStockTrendComparisonChartDataUseCase: GetStockTrendComparisonChartDataUseCase,
    private val getIndexTrendComparisonChartDataUseCase: GetIndexTrendComparisonChartDataUseCase,
    private val getIndexCompilationTrendComparisonChartDataUseCase: GetIndexCompilationTrendComparisonChartDataUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    fun invoke(request: Request): Flow<Response> {
        val commodity = request.commodity
        // The type check runs when invoke is called, not when the flow is collected. Any other
        // AppCommodity type makes invoke itself throw IllegalStateException naming the class, and
        // no flow is returned.
        val chartDataListFlow = when (commodity) {
            is StockCommodity -> {
                getStockTrendComparisonChartDataUseCase(
                    GetStockTrendComparisonChartDataUseCase.Request(
                        stockId = commodity.commodityId,
                        period = request.period
                    )
                ).map {
                    // Keeping only chartDataList lets all three branches yield a flow of the same
                    // list type.
                    it.chartDataList
                }
            }
            is IndexCommodity -> {
                getIndexTrendComparisonChartDataUseCase(
                    GetIndexTrendComparisonChartDataUseCase.Request(
                        commodityId = commodity.commodityId,
                        period = request.period
                    )
                ).map {
                    it.chartDataList
                }
            }
            is IndexCompilationCommodity -> {
                getIndexCompilationTrendComparisonChartDataUseCase(
                    GetIndexCompilationTrendComparisonChartDataUseCase.Request(
                        commodityId = commodity.commodityId,
                        period = request.period
                    )
                ).map {
                    it.chartDataList
                }
            }
            else -> error("走勢比較圖資料不支援 ${request.commodity::class.qualifiedName} 類型商品")
        }

        // flowOn moves everything above it onto the compute dispatcher: this map, the branch's
        // map, and the sub-use-case flow unless that flow sets its own context. The collector
        // stays on its own context.
        return chartDataListFlow.map {
            Response(chartDataList = it)
        }.flowOn(dispatcherProvider.compute())
    }

    /**
     * commodity picks the branch and supplies the id, and period is passed on unchanged.
     */
    data class Request(
        val commodity: AppCommodity,
        val period: TrendComparisonChartPeriod
    )

    data class Response(
        val chartDataList: List<TrendComparisonChartData>
    )
}
