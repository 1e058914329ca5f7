/*
 * Renders stock trade suggestion groups in a vertical list, one StockTradeSuggestionGroupView per
 * group. It turns that view's callbacks into AiChatUiAction values and passes them to
 * onAiChatUiAction. Show-status changes carry the conversation id and the group's type, while
 * suggestion clicks carry only the stock id and name.
 */
package com.privovio.publicfeature.feature.aichat.view.message.holdingssuggestions.components.tradesuggestion

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.aichat.model.message.holdingssuggestion.StockTradeSuggestionGroup
import com.privovio.publicfeature.feature.aichat.view.data.AiChatUiAction
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * An empty list, or one where every group has no stock summaries, still yields an empty Column
 * that takes the caller's modifier.
 */
@Composable
fun TradeSuggestionField(
    conversationId: String,
    stockTradeSuggestionGroupList: List<StockTradeSuggestionGroup>,
    onAiChatUiAction: (AiChatUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(20.dp)
    ) {
        stockTradeSuggestionGroupList.forEach { group ->
            // Groups without any stock summaries are not shown
            if (group.stockSummaries.isNotEmpty()) {
                // Each shown group fills the Column's width, and spacedBy puts 20 dp between
                // neighbouring groups.
                StockTradeSuggestionGroupView(
                    group = group,
                    onChangeShowStatus = { newStatus ->
                        val action = AiChatUiAction.MessageUiAction.ChangeHoldingsSuggestionShowStatus(
                            conversationId,
                            group.type,
                            newStatus
                        )
                        onAiChatUiAction(action)
                    },
                    onClickSuggestion = { suggestion ->
                        val action = AiChatUiAction.MessageUiAction.ClickedHoldingsSuggestionStock(
                            suggestion.stockId,
                            suggestion.stockName
                        )
                        onAiChatUiAction(action)
                    },
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }
    }
}

@Preview
@Composable
private fun TradeSuggestionFieldPreview() {
    // The preview puts nothing inside the ChipK theme, so it renders no suggestion content.
    PublicFeatureTheme(ThemeType.ChipK) {
    }
}
