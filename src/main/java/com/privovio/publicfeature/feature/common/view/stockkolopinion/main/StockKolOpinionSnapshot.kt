/*
 * Holds one computed result for a stock: its id, the chart data and the filtered summaries, which
 * the view model copies into its UI state.
 */
package com.privovio.publicfeature.feature.common.view.stockkolopinion.main

import com.privovio.publicfeature.feature.common.model.kolopinion.data.StockKolOpinionSyncedTrendData
import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.StockKolChartWithSentimentData

internal class StockKolOpinionSnapshot(
    val stockId: String,
    val chartWithSentimentData: StockKolChartWithSentimentData,
    data: StockKolOpinionSyncedTrendData,
) {
    val summaries = data.summaries
}
