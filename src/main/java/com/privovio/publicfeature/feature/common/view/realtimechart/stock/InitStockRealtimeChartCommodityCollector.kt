/*
 * Forwards every value of the model's candlestick realtime and mapping-table flow for one
 * commodity into a shared collector. It passes the commodity's open time, which is null when the
 * commodity is null. The call suspends until that flow completes.
 */
package com.privovio.publicfeature.feature.common.view.realtimechart.stock

import com.privovio.publicfeature.domain.usecase.commodity.stock.data.StockCommodity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class InitStockRealtimeChartCommodityCollector(
    private val model: StockRealtimeChartModel,
    private val commodityId: String
) {
    suspend operator fun invoke(flowCollector: FlowCollector<Any?>, stockCommodity: StockCommodity?) {
        val getCandlestickChartRealtimeFlow = model.getCandlestickChartRealtimeAndMappingTableFlow(
            commodityId,
            stockCommodity?.openTime
        )
        flowCollector.emitAll(getCandlestickChartRealtimeFlow)
    }
}
