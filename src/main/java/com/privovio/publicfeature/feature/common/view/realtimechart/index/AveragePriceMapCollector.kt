/*
 * Turns each average-price response into a list of chart entries and passes it to the wrapped
 * collector. Each price's trade time is looked up in the timestamp-to-x table. A price is dropped
 * when its time has no key in the table or its average price is null.
 */
package com.privovio.publicfeature.feature.common.view.realtimechart.index

import com.privovio.publicfeature.domain.usecase.indexminuteaverageprice.GetIndexMinuteAveragePriceRealtimeUseCase
import com.github.mikephil.charting.data.Entry
import kotlinx.coroutines.flow.FlowCollector

/**
 *
 * @property collector FlowCollector<List<Entry>>
 * @property mappingTable Map<Long, Float>
 */
internal class AveragePriceMapCollector<T>(
    private val collector: FlowCollector<List<Entry>>,
    private val mappingTable: Map<Long, Float>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast narrows value for the rest of the method, so an emitted value of any other type
        // throws here.
        value as GetIndexMinuteAveragePriceRealtimeUseCase.Response
        val entries = value.indexMinuteAveragePrices.mapNotNull {
            // The lookup needs an exact millisecond match: a trade time of 09:01:00.500 misses a
            // 09:01:00.000 key and is skipped.
            val xAxis = mappingTable[it.tradeDate.timeInMillis]
            if (xAxis != null) {
                it.averagePrice?.let { averagePrice ->
                    Entry(
                        xAxis,
                        averagePrice.toFloat()
                    )
                }
            } else {
                null
            }
        }
        // The list is emitted even when every price was dropped, so downstream sees an empty list
        // rather than nothing.
        collector.emit(entries)
    }
}
