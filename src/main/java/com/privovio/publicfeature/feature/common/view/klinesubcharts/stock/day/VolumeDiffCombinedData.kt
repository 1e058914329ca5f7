package com.privovio.publicfeature.feature.common.view.klinesubcharts.stock.day

import com.privovio.publicfeature.domain.usecase.klinechart.GetStockDayKLineChartUseCase

/**
 * Volume difference chart data for the dates of the given day K-line response.
 */
internal fun StockDayKLineSubChartsModel.volumeDiffCombinedData(
    commodityId: String,
    response: GetStockDayKLineChartUseCase.Response
) = volumeDiffChart.getCombinedData(
    commodityId,
    response.candlesticks.map { it.date }
)
