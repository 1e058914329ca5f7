/*
 * Immutable snapshot of the opinion view, holding stock, selected tab, chart data, summaries and
 * work state; as a data class, equality compares all five fields and copy() yields updated
 * snapshots.
 */
package com.privovio.publicfeature.feature.common.view.stockkolopinion.main.data

import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.StockKolChartWithSentimentData
import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.StockKolOpinionSummary
import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.StockKolSentimentTab

data class StockKolOpinionUiState(
    val stockId: String = "",
    val sentimentTab: StockKolSentimentTab = StockKolSentimentTab.All,
    val chartWithSentimentData: StockKolChartWithSentimentData = StockKolChartWithSentimentData(),
    val summaries: List<StockKolOpinionSummary> = emptyList(),
    val workingState: WorkingState = WorkingState.Idle,
)
