/*
 * Holds one composable lambda that draws a single StockTradeSuggestionItemView from fixed Increase
 * data.
 */
package com.privovio.publicfeature.feature.stockguru.view.conversation.holdingssuggestion.common.tradesuggestion

import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.feature.stockguru.model.response.holdingssuggestion.suggestion.StockTradeSuggestion
import com.privovio.publicfeature.feature.stockguru.model.response.holdingssuggestion.suggestion.StockTradeSuggestionUiType

/**
 * The item gets a fixed 300.dp width instead of fillMaxWidth, so it is laid out at that width
 * whatever room the host offers. The click callback is empty, and the third and fifth string
 * arguments are identical.
 */
val suggestionItemPreview: @Composable () -> Unit = {
    StockTradeSuggestionItemView(
        item = StockTradeSuggestion(
            "2330",
            "台積電",
            "消息面顯示公司產品需求穩定，且有新產品發表計劃，有望進一步推動股價。",
            "近期股價表現較強，突破重要均線，並維持上漲趨勢。",
            "消息面顯示公司產品需求穩定，且有新產品發表計劃，有望進一步推動股價。",
            StockTradeSuggestionUiType.Increase
        ),
        clickCallback = {},
        modifier = Modifier.width(300.dp)
    )
}
