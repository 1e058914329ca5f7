/*
 * Stores one composable lambda that renders TradeSuggestionField with the literal conversation id
 * and two sample groups, covering both group types and both show statuses. The first is an
 * Increase group shown as Folded, and the second is a Decrease group shown as Expanded. Each group
 * holds one stock whose type matches its group.
 */
package com.privovio.publicfeature.feature.aichat.view.message.holdingssuggestions.components.tradesuggestion

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.feature.aichat.model.message.holdingssuggestion.StockTradeSuggestionGroup
import com.privovio.publicfeature.feature.aichat.model.message.holdingssuggestion.StockTradeSuggestionShowStatus

/**
 * Being a Kotlin object, it builds the lambda once on first access and then shares that instance
 * with every caller.
 */
object `ComposableSingletons$TradeSuggestionFieldKt` {
    /**
     * The suggestion list is built again each time the lambda runs, and onAction discards every
     * action it receives, so no reported action alters the groups or their statuses.
     */
    internal val `lambda$1397372921`: @Composable () -> Unit = {
        TradeSuggestionField(
            conversationId = "conversationId",
            suggestionFieldList = listOf(
                StockTradeSuggestionGroup(
                    type = StockTradeSuggestionGroup.Type.Increase,
                    summary = "建議加碼。",
                    stockSummaryList = listOf(
                        StockTradeSuggestionGroup.StockSummary(
                            code = "2330",
                            name = "台積電",
                            title = "需求穩定。",
                            techTitle = "上漲趨勢。",
                            content = "加碼布局。",
                            type = StockTradeSuggestionGroup.Type.Increase
                        )
                    ),
                    holdingSuggestionShowStatus = StockTradeSuggestionShowStatus.Folded
                ),
                StockTradeSuggestionGroup(
                    type = StockTradeSuggestionGroup.Type.Decrease,
                    summary = "建議減碼。",
                    stockSummaryList = listOf(
                        StockTradeSuggestionGroup.StockSummary(
                            code = "2317",
                            name = "鴻海",
                            title = "需求疲弱。",
                            techTitle = "下跌趨勢。",
                            content = "減碼布局。",
                            type = StockTradeSuggestionGroup.Type.Decrease
                        )
                    ),
                    holdingSuggestionShowStatus = StockTradeSuggestionShowStatus.Expanded
                )
            ),
            onAction = {

            },
            modifier = Modifier
                .fillMaxWidth()
        )
    }
}
