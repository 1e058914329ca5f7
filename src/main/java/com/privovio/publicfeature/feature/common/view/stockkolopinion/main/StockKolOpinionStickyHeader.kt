/*
 * Builds the sticky header of the opinion list: a fixed-height trend chart with a sentiment tab
 * row, fed from the current UI state. Tab clicks go back to the caller as ClickSentimentTab
 * actions. Chart entry clicks scroll the list locally through StockKolOpinionScrollToItem on the
 * supplied coroutine scope. firstListStartIndex and offset must match the list layout so that an
 * entry's itemListIndex lands on the right row, offset pixels below the list top.
 */
package com.privovio.publicfeature.feature.common.view.stockkolopinion.main

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.common.R
import com.privovio.publicfeature.feature.common.view.stockkolopinion.StockKolTrendChartWithSentimentTabRow
import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.StockKolSentimentTab
import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.StockKolTrendEntry
import com.privovio.publicfeature.feature.common.view.stockkolopinion.main.data.StockKolOpinionUiAction
import com.privovio.publicfeature.feature.common.view.stockkolopinion.main.data.StockKolOpinionUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class StockKolOpinionStickyHeader(
    private val uiState: StockKolOpinionUiState,
    private val trendChartHeight: Int,
    private val onUiAction: (StockKolOpinionUiAction) -> Unit,
    private val scope: CoroutineScope,
    private val listState: LazyListState,
    private val offset: Int,
    private val firstListStartIndex: Int
) {

    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        // Every count, entry, highlight and time line comes from this one snapshot, so the chart
        // and the tab counts agree within a frame.
        val chartWithSentimentData = uiState.chartWithSentimentData
        // trendChartHeight is a plain Int read as dp, e.g. 240 gives a 240.dp tall chart.
        StockKolTrendChartWithSentimentTabRow(
            modifier = Modifier
                .fillMaxWidth()
                .height(trendChartHeight.dp),
            title = stringResource(R.string.public_feature_feature_common_kol_opinion),
            selectedTabType = uiState.sentimentTab,
            highlightEntryIndex = chartWithSentimentData.highlightEntryIndex,
            trendEntries = chartWithSentimentData.trendEntries,
            bullishCount = chartWithSentimentData.bullishCount,
            bearishCount = chartWithSentimentData.bearishCount,
            neutralCount = chartWithSentimentData.neutralCount,
            totalCount = chartWithSentimentData.totalCount,
            timeLines = chartWithSentimentData.timeLines,
            onTabSelected = remember(onUiAction) {
                { tab: StockKolSentimentTab ->
                    onUiAction.invoke(
                        StockKolOpinionUiAction.ClickSentimentTab(tab)
                    )
                }
            },
            onHighlightSelected = remember(scope, listState, offset, firstListStartIndex) {
                { entry: StockKolTrendEntry ->
                    val itemListIndex = entry.itemListIndex
                    // Entries without an itemListIndex are ignored. Otherwise the scroll runs in a
                    // new coroutine, because scrollToItem suspends and a click handler cannot.
                    itemListIndex?.let {
                        scope.launch {
                            scrollToItemWithOffset(
                                state = listState,
                                firstListStartIndex = firstListStartIndex,
                                index = itemListIndex,
                                offset = offset
                            )
                        }
                    }
                    // The lambda must return Unit, but without this line its last expression would
                    // be the Job or null from let and launch.
                    Unit
                }
            }
        )
    }
}
