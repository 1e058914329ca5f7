/*
 * Holds one stored composable lambda that draws StockTradeSuggestionGroupView with fixed sample
 * data: a single Increase group whose list has one stock of matching type, shown as Folded, at
 * full width.
 */
package com.privovio.publicfeature.feature.aichat.view.message.holdingssuggestions.components.tradesuggestion

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.feature.aichat.model.message.holdingssuggestion.StockTradeSuggestionGroup
import com.privovio.publicfeature.feature.aichat.model.message.holdingssuggestion.StockTradeSuggestionShowStatus

/**
 * The property lives in a Kotlin object, so the lambda is created once when the object is first
 * used and the same instance is returned on every read.
 */
object `ComposableSingletons$StockTradeSuggestionGroupViewKt` {
    /**
     * Both callbacks ignore what they receive, so nothing in this lambda changes the Folded status
     * it passes in, and a stock click has no effect.
     */
    internal val `lambda$-1062661521`: @Composable () -> Unit = {
        StockTradeSuggestionGroupView(
            suggestionField = StockTradeSuggestionGroup(
                type = StockTradeSuggestionGroup.Type.Increase,
                summary = "光寶科與華碩目前均顯示出強勢增長，若看好後續成長潛力可考慮在回調時適度加碼。",
                stockSummaryList = listOf(
                    StockTradeSuggestionGroup.StockSummary(
                        code = "2330",
                        name = "台積電",
                        title = "消息面顯示公司產品需求穩定。",
                        techTitle = "近期股價表現較強。",
                        content = "可分批加碼布局。",
                        type = StockTradeSuggestionGroup.Type.Increase,
                    ),
                ),
                holdingSuggestionShowStatus = StockTradeSuggestionShowStatus.Folded,
            ),
            onHoldingSuggestionShowStatusChange = {
            },
            onStockSummaryClick = {

            },
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
