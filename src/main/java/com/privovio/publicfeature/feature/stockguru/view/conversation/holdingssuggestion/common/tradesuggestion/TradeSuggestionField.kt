/*
 * Renders a vertical list of trade-suggestion groups, each drawn as a
 * StockTradeSuggestionGroupView, and skips any group that has no suggestions. Show-status changes
 * from a group's view are passed up together with that group, so the caller knows which group
 * changed. Suggestion clicks pass straight through to the caller. A light/dark preview supplies
 * one expanded group and one empty group.
 */
package com.privovio.publicfeature.feature.stockguru.view.conversation.holdingssuggestion.common.tradesuggestion

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.feature.stockguru.model.response.holdingssuggestion.suggestion.StockTradeSuggestionUiType
import com.privovio.publicfeature.feature.stockguru.model.response.holdingssuggestion.suggestion.StockTradeSuggestion
import com.privovio.publicfeature.feature.stockguru.model.response.holdingssuggestion.suggestion.StockTradeSuggestionGroup
import com.privovio.publicfeature.feature.stockguru.model.response.holdingssuggestion.suggestion.StockTradeSuggestionShowStatus
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * Keeps no state of its own and draws the list exactly as the caller passes it in.
 */
@Composable
fun TradeSuggestionField(
    stockTradeSuggestionGroupList: List<StockTradeSuggestionGroup>,
    onChangeShowStatus: (StockTradeSuggestionGroup, StockTradeSuggestionShowStatus) -> Unit,
    onClickSuggestion: (StockTradeSuggestion) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Groups are spaced 20.dp apart and aligned to the start. The caller's modifier applies only
    // to the Column, while each group gets its own full-width Modifier.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Groups are drawn in list order. An empty group is skipped entirely, so it takes no slot
        // and adds no 20.dp gap.
        stockTradeSuggestionGroupList.forEach { group ->
            if(group.stockTradeSuggestionList.isNotEmpty()) {
                // The lambda captures the current group, so the child reports only a status and
                // the caller receives the pair (group, status).
                StockTradeSuggestionGroupView(
                    group = group,
                    onChangeShowStatus = { status -> onChangeShowStatus(group, status) },
                    onClickSuggestion = onClickSuggestion,
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }
    }
}

@Composable
@PreviewLightDark
private fun TradeSuggestionFieldPreview() {
    // Wrapping in the app theme lets @PreviewLightDark render both the light and dark variants.
    PublicFeatureTheme {
        // The Decrease group is empty and is skipped, so only the expanded Increase group with its
        // long suggestion text appears.
        TradeSuggestionField(
            stockTradeSuggestionGroupList = listOf(
                StockTradeSuggestionGroup(
                    type = StockTradeSuggestionUiType.Increase,
                    stockTradeSuggestionList = listOf(
                        StockTradeSuggestion(
                            stockName = "順達",
                            stockId = "123",
                            analysis = "",
                            trend = "",
                            suggestion = "禮拜一收盤時一次買進禮拜一收盤時一次買進禮拜一收盤時一次買進禮拜一收盤時一次買進禮拜一收盤時一次買進",
                            tradeSuggestionType = StockTradeSuggestionUiType.Increase
                        )
                    ),
                    showStatus = StockTradeSuggestionShowStatus.Expanded,
                ),
                StockTradeSuggestionGroup(
                    type = StockTradeSuggestionUiType.Decrease,
                    stockTradeSuggestionList = emptyList(),
                )
            ),
            onChangeShowStatus = { _, _ -> },
            onClickSuggestion = {}
        )
    }
}
