package com.privovio.publicfeature.feature.common.view.klinesubcharts.stock.day

import com.privovio.publicfeature.domain.usecase.klinechart.GetStockDayKLineChartUseCase

/**
 * Major volume chart data for the dates of the given day K-line response.
 */
internal fun StockDayKLineSubChartsModel.majorVolumeCombinedData(
    commodityId: String,
    response: GetStockDayKLineChartUseCase.Response
) = majorVolumeChart.getCombinedData(
    commodityId,
    response.candlesticks.map { it.date }
)
