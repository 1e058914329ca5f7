/*
 * Keeps one composable lambda that draws StockTradeSuggestionItemView for a single sample stock of
 * type Increase, at a fixed 300 dp width.
 */
package com.privovio.publicfeature.feature.aichat.view.message.holdingssuggestions.components.tradesuggestion

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.width
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.aichat.model.message.holdingssuggestion.StockTradeSuggestionGroup

object `ComposableSingletons$StockTradeSuggestionItemViewKt` {
    /**
     * The title and content receive the same text, and onClick does nothing, so a tap on the item
     * has no effect.
     */
    internal val `lambda$-1261771783`: @Composable () -> Unit = {
        StockTradeSuggestionItemView(
            stockSummary = StockTradeSuggestionGroup.StockSummary(
                code = "2330",
                name = "台積電",
                title = "消息面顯示公司產品需求穩定，且有新產品發表計劃，有望進一步推動股價。",
                techTitle = "近期股價表現較強，突破重要均線，並維持上漲趨勢。",
                content = "消息面顯示公司產品需求穩定，且有新產品發表計劃，有望進一步推動股價。",
                type = StockTradeSuggestionGroup.Type.Increase,
            ),
            onClick = { },
            modifier = Modifier.width(300.dp),
        )
    }
}
