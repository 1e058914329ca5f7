/*
 * Maps one average price response to a list of chart entries and passes it downstream.
 */
package com.privovio.publicfeature.feature.common.view.realtimechart.stock

import com.privovio.publicfeature.domain.usecase.commodityminuteaverageprice.GetStockMinuteAveragePriceRealtimeUseCase
import com.github.mikephil.charting.data.Entry
import kotlinx.coroutines.flow.FlowCollector

internal class AveragePriceRealtimeFlowCollector<T>(
    private val collector: FlowCollector<List<Entry>>,
    private val mappingTable: Map<Long, Float>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // This cast throws at runtime if the upstream emits anything other than this response
        // type.
        val averagePrices = (value as GetStockMinuteAveragePriceRealtimeUseCase.Response).stockMinuteAveragePrices
        val entries = averagePrices.mapNotNull {
            // A point is dropped if its trade time has no table entry or its price is null, so a
            // response with no matches still emits an empty list.
            val x = mappingTable[it.tradeDate.timeInMillis] ?: return@mapNotNull null
            Entry(x, it.averagePrice?.toFloat() ?: return@mapNotNull null)
        }
        collector.emit(entries)
    }

}
