/*
 * Turns a day K-line response into MACD chart states by taking each candlestick's date in
 * candlestick order and re-emitting everything model.macdChart yields for commodityId and those
 * dates.
 */
package com.privovio.publicfeature.feature.common.view.klinesubcharts.stock.day

import com.privovio.publicfeature.domain.usecase.klinechart.GetStockDayKLineChartUseCase
import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartUiState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class MacdFlatMapLatest(
    private val model: StockDayKLineSubChartsModel,
    private val commodityId: String
) {
   suspend operator fun invoke(
        collector: FlowCollector<KLineSubChartUiState>,
        response:GetStockDayKLineChartUseCase.Response
    ){
        // An empty candlestick list gives an empty date list, which is still passed on.
        val dates = response.candlesticks.map {
            it.date
        }
        // Returns only after the combined flow completes.
        collector.emitAll(
            model.macdChart.getCombinedData(commodityId, dates)
        )
    }
}
