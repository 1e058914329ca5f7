/*
 * Wraps a nullable weekly response flow so that collecting it yields volume bar lists. Each
 * collection collects the wrapped flow anew through a StockWeekVolumeBarEntryCollector, so null
 * responses emit nothing.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.week

import com.privovio.publicfeature.domain.usecase.klinechart.GetStockWeekKLineChartUseCase
import com.github.mikephil.charting.data.BarEntry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StockWeekVolumeBarEntryFlow(
    private val flow: Flow<GetStockWeekKLineChartUseCase.Response?>
) : Flow<List<BarEntry>> {

    override suspend fun collect(collector: FlowCollector<List<BarEntry>>) {
        flow.collect(StockWeekVolumeBarEntryCollector(collector))
    }
}
