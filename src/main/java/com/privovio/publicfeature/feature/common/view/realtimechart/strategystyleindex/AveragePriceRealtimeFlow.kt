package com.privovio.publicfeature.feature.common.view.realtimechart.strategystyleindex

import com.privovio.publicfeature.domain.usecase.indexminuteaverageprice.GetStrategyStyleIndexMinuteAveragePriceRealtimeUseCase
import com.github.mikephil.charting.data.Entry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 均價
 *
 * @param mappingTable key: trade time value: xAxis(圖表 x 軸), when key not exists in the mappingTable, ignored
 */
class AveragePriceRealtimeFlow(
    private val upstream: Flow<GetStrategyStyleIndexMinuteAveragePriceRealtimeUseCase.Response>,
    private val mappingTable: Map<Long, Float>
) : Flow<List<Entry>> {

    /**
     * Each collect starts a new upstream collection and turns every Response into one entry list
     * through the same mappingTable.
     */
    override suspend fun collect(collector: FlowCollector<List<Entry>>) {
        upstream.collect(
            AveragePriceRealtimeFlowCollector(
                collector = collector,
                mappingTable = mappingTable
            )
        )
    }
}
