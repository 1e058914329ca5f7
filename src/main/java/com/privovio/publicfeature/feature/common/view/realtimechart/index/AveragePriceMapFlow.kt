/*
 * Wraps a stream of average-price responses so that collecting it yields lists of chart entries
 * instead. It uses one mapping table for all its emissions.
 */
package com.privovio.publicfeature.feature.common.view.realtimechart.index

import com.privovio.publicfeature.domain.usecase.indexminuteaverageprice.GetIndexMinuteAveragePriceRealtimeUseCase
import com.github.mikephil.charting.data.Entry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 *
 * @property flow Flow<GetIndexMinuteAveragePriceRealtimeUseCase.Response>
 * @property mappingTable Map<Long, Float>
 */
internal class AveragePriceMapFlow(
    private val flow: Flow<GetIndexMinuteAveragePriceRealtimeUseCase.Response>,
    private val mappingTable: Map<Long, Float>
) : Flow<List<Entry>> {
    override suspend fun collect(collector: FlowCollector<List<Entry>>) {
        // Each collect call runs the upstream flow again with a new mapping collector around the
        // caller's collector, so two collectors trigger two upstream collections.
        flow.collect(
            AveragePriceMapCollector(
                collector,
                mappingTable
            )
        )
    }
}
