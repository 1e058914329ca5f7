/*
 * Takes a collector and a throwable and does nothing, so an error handled here emits no value.
 */
package com.privovio.publicfeature.feature.common.view.klinesubcharts.stock.day

import com.privovio.publicfeature.domain.usecase.klinechart.GetStockDayKLineChartUseCase

import kotlinx.coroutines.flow.FlowCollector

private suspend fun onKLineChartFlowError(
    collector: FlowCollector<GetStockDayKLineChartUseCase.Response>,
    e: Throwable
) {
}
