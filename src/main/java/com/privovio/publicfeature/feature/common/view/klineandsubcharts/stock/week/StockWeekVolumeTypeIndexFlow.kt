/*
 * Turns a flow of volume bar lists into position-tagged Volume states. Chained after
 * StockWeekVolumeBarEntryFlow, it yields the same pair shape the model's sub-chart map is keyed
 * by.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.week

import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartUiState
import com.github.mikephil.charting.data.BarEntry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StockWeekVolumeTypeIndexFlow(
    private val flow: Flow<List<BarEntry>>,
    private val typeIndex: Int
) : Flow<Pair<Int, KLineSubChartUiState.Volume>> {

    override suspend fun collect(collector: FlowCollector<Pair<Int, KLineSubChartUiState.Volume>>) {
        flow.collect(StockWeekVolumeTypeIndexCollector(collector, typeIndex))
    }
}
