/*
 * Turns each realtime minute average price response into chart entries, placing each point's x
 * value through a table keyed by trade time in milliseconds.
 */
package com.privovio.publicfeature.feature.common.view.realtimechart.stock

import com.privovio.publicfeature.domain.usecase.commodityminuteaverageprice.GetStockMinuteAveragePriceRealtimeUseCase
import com.github.mikephil.charting.data.Entry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Realtime average price Flow
 */
internal class AveragePriceRealtimeFlow(
    private val upstream: Flow<GetStockMinuteAveragePriceRealtimeUseCase.Response>,
    private val mappingTable: Map<Long, Float>
) : Flow<List<Entry>> {
    override suspend fun collect(collector: FlowCollector<List<Entry>>) {
        // Each collect call builds a new collector, so separate collections share no state.
        upstream.collect(AveragePriceRealtimeFlowCollector(collector, mappingTable))
    }
}
