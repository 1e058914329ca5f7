package com.privovio.publicfeature.feature.common.view.realtimechart.strategystyleindex

import com.privovio.publicfeature.domain.usecase.indexminuteaverageprice.GetStrategyStyleIndexMinuteAveragePriceRealtimeUseCase
import com.github.mikephil.charting.data.Entry
import kotlinx.coroutines.flow.FlowCollector

/**
 * 均價資料接收歸戶
 *
 * @param collector 下游資料接收者
 * @param mappingTable key: trade time value: xAxis(圖表 x 軸), when key not exists in the mappingTable, ignored
 */
class AveragePriceRealtimeFlowCollector<T>(
    private val collector: FlowCollector<List<Entry>>,
    private val mappingTable: Map<Long, Float>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Unchecked cast: a value that is not this Response throws ClassCastException and ends
        // collection.
        val averagePrices = (value as GetStrategyStyleIndexMinuteAveragePriceRealtimeUseCase.Response).indexMinuteAveragePrices

        val entries = mutableListOf<Entry>()
        for (averagePrice in averagePrices) {
            /// 透過 mapping table 找出 xAxis
            ///
            ///   mapping table(Map) : key:transaction time -> value:xAxis
            val xAxis = mappingTable[averagePrice.tradeDate.timeInMillis]
            val closePrice = averagePrice.averagePrice
            // A point whose trade time is missing from mappingTable, or whose average price is
            // null, is dropped, so the list can be shorter than the input.
            val entry = if (xAxis == null || closePrice == null) null
            else {
                Entry(xAxis, closePrice.toFloat())
            }

            entry?.also {
                entries.add(it)
            }
        }

        // One list is emitted per upstream value, even an empty one when nothing matched.
        collector.emit(entries)
    }
}
