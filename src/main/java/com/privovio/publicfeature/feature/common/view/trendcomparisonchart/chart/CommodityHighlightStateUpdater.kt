/*
 * Copies freshly mapped quotations into the three highlight entries of the model's UI state,
 * leaving every other field of those entries and of the state as it was.
 */
package com.privovio.publicfeature.feature.common.view.trendcomparisonchart.chart

import kotlinx.coroutines.flow.update

internal object CommodityHighlightStateUpdater {

    suspend fun update(
        model: TrendComparisonChartWithPeriodModel,
        data: TrendComparisonChartWithPeriodModel.TrendComparisonChartCommodityHighlightData
    ) {
        // The empty constant, which the catcher emits on failure, ends the call early so the last
        // shown quotations stay.
        if (data == TrendComparisonChartWithPeriodModel.EMPTY_COMMODITY_HIGHLIGHT_DATA) {
            return
        }
        // update reapplies this copy if another writer changed the state between its read and its
        // write.
        model._uiState.update { oldState ->
            oldState.copy(
                majorHighlightData = oldState.majorHighlightData.copy(
                    quotationData = data.majorCommodityData.quotationData
                ),
                firstComparisonHighlightData = oldState.firstComparisonHighlightData.copy(
                    quotationData = data.firstComparisonData.quotationData
                ),
                secondComparisonHighlightData = oldState.secondComparisonHighlightData.copy(
                    quotationData = data.secondComparisonData.quotationData
                )
            )
        }
    }
}
