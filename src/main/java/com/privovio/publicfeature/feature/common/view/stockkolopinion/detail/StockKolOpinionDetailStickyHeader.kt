/*
 * Draws one sticky header item of the detail list: a fixed-height trend chart with sentiment tabs,
 * built from the chart data and the current UI state. Tab clicks go back to the caller as UI
 * actions. Chart entry clicks launch a scroll of the shared list state in the given coroutine
 * scope. All inputs are set at construction, and invoke is called from inside the lazy list; its
 * stickyHeader and index parameters are not read.
 */
package com.privovio.publicfeature.feature.common.view.stockkolopinion.detail

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.common.view.stockkolopinion.StockKolTrendChartWithSentimentTabRow
import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.StockKolChartWithSentimentData
import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.StockKolSentimentTab
import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.StockKolTrendEntry
import com.privovio.publicfeature.feature.common.view.stockkolopinion.detail.data.StockKolOpinionDetailUiAction
import com.privovio.publicfeature.feature.common.view.stockkolopinion.detail.data.StockKolOpinionDetailUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Sticky header showing the trend chart and sentiment tabs; clicking a chart entry
 * scrolls the list to the matching item.
 */
class StockKolOpinionDetailStickyHeader(
    private val uiState: StockKolOpinionDetailUiState,
    private val chartWithSentimentData: StockKolChartWithSentimentData,
    private val trendChartHeight: Int,
    private val title: String,
    private val onUiAction: (StockKolOpinionDetailUiAction) -> Unit,
    private val scope: CoroutineScope,
    private val listState: LazyListState,
    private val offset: Int,
    private val firstListStartIndex: Int,
) {
    /**
     * Builds the two click handlers and passes them, with the chart data, to the chart composable.
     * The handlers are remembered, so they stay the same across recompositions until their keys
     * change.
     */
    @Composable
    operator fun invoke(
        stickyHeader: LazyItemScope,
        index: Int
    ) {
        // The height reads trendChartHeight as dp, so a value of 200 gives a 200.dp tall chart
        // across the full width.
        val trendChartModifier = Modifier
            .fillMaxWidth()
            .height(trendChartHeight.dp)

        // Keyed only on onUiAction, so a new caller callback gives a new handler.
        val onClickSentimentTab: (StockKolSentimentTab) -> Unit = remember(onUiAction) {
            { tabType ->
                onUiAction(StockKolOpinionDetailUiAction.ClickSentimentTab(tabType))
            }
        }

        // Scrolls so the item sits just below the header (negative offset = header height)
        val onEntryClick: (StockKolTrendEntry) -> Unit = remember(scope, listState, offset, firstListStartIndex) {
            { entry ->
                entry.itemListIndex?.let { itemListIndex ->
                    scope.launch {
                        // Entries with no itemListIndex do nothing. The chart position maps to a
                        // list position by adding firstListStartIndex: with a start of 3 and an
                        // itemListIndex of 2, the list scrolls to item 5.
                        listState.scrollToItem(
                            index = firstListStartIndex + itemListIndex,
                            scrollOffset = -offset
                        )
                    }
                }
            }
        }

        // Only sentimentTab comes from the UI state. Entries, the highlight index, the counts and
        // the time lines all come unchanged from the chart data.
        StockKolTrendChartWithSentimentTabRow(
            modifier = trendChartModifier,
            title = title,
            selectedTabType = uiState.sentimentTab,
            trendEntries = chartWithSentimentData.trendEntries,
            highlightEntryIndex = chartWithSentimentData.highlightEntryIndex,
            bullishCount = chartWithSentimentData.bullishCount,
            bearishCount = chartWithSentimentData.bearishCount,
            neutralCount = chartWithSentimentData.neutralCount,
            totalCount = chartWithSentimentData.totalCount,
            timeLines = chartWithSentimentData.timeLines,
            onTabSelected = onClickSentimentTab,
            onHighlightSelected = onEntryClick
        )
    }
}
