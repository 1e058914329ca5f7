/*
 * Holds the screen state for a stock KOL opinion detail view. Every field has a default, so a
 * no-argument instance starts at WorkingState.Idle, on the All sentiment tab, with empty strings,
 * default chart data, no summary items and no divider on top.
 */
package com.privovio.publicfeature.feature.common.view.stockkolopinion.detail.data

import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.StockKolChartWithSentimentData
import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.StockKolSentimentTab
import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.StockKolSummaryItemType

/**
 * As a data class, equals, hashCode and copy cover all nine constructor fields.
 */
data class StockKolOpinionDetailUiState(
    val stockId: String = "",
    val stockName: String = "",
    val kolName: String = "",
    val thumbnailMediumUrl: String = "",
    val sentimentTab: StockKolSentimentTab = StockKolSentimentTab.All,
    val chartWithSentimentData: StockKolChartWithSentimentData = StockKolChartWithSentimentData(),
    val summaryItems: List<StockKolSummaryItemType> = emptyList(),

    val isDividerOnTop: Boolean = false,

    val workingState: WorkingState = WorkingState.Idle,
)
