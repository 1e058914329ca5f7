/*
 * Holds one composable lambda that renders TradeSuggestionField with a list of two
 * StockTradeSuggestionGroup values. Each group holds one suggestion, and both start in Folded
 * status. The field receives a two-argument switchClickCallback and a
 * scrollToConversationCallback, which are both empty here, so no fold change or scroll is ever
 * requested.
 */
package com.privovio.publicfeature.feature.stockguru.view.conversation.holdingssuggestion.common.tradesuggestion

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.privovio.publicfeature.feature.stockguru.model.response.holdingssuggestion.suggestion.StockTradeSuggestion
import com.privovio.publicfeature.feature.stockguru.model.response.holdingssuggestion.suggestion.StockTradeSuggestionGroup
import com.privovio.publicfeature.feature.stockguru.model.response.holdingssuggestion.suggestion.StockTradeSuggestionShowStatus
import com.privovio.publicfeature.feature.stockguru.model.response.holdingssuggestion.suggestion.StockTradeSuggestionUiType

/**
 * The first group is Increase and the second is Decrease, so the field is given two groups of
 * different uiType, and both start Folded. The switch callback must take two parameters, and the
 * underscores discard both. fillMaxWidth lets the field span the parent's full width.
 */
val tradeSuggestionFieldPreview: @Composable () -> Unit = {
    TradeSuggestionField(
        tradeSuggestionList = listOf(
            StockTradeSuggestionGroup(
                uiType = StockTradeSuggestionUiType.Increase,
                summary = "光寶科與華碩目前均顯示出強勢增長，若看好後續成長潛力可考慮在回調時適度加碼。",
                tradeSuggestionList = listOf(StockTradeSuggestion(
                    "2330",
                    "台積電",
                    "消息面顯示公司產品需求穩定，且有新產品發表計劃，有望進一步推動股價。",
                    "近期股價表現較強，突破重要均線，並維持上漲趨勢。",
                    "消息面顯示公司產品需求穩定，且有新產品發表計劃，有望進一步推動股價。",
                    StockTradeSuggestionUiType.Increase
                )),
                showStatus = StockTradeSuggestionShowStatus.Folded
            ),
            StockTradeSuggestionGroup(
                uiType = StockTradeSuggestionUiType.Decrease,
                summary = "光寶科與華碩目前均顯示出強勢增長，若看好後續成長潛力可考慮在回調時適度加碼。",
                tradeSuggestionList = listOf(StockTradeSuggestion(
                    "2330",
                    "台積電",
                    "消息面顯示公司產品需求穩定，且有新產品發表計劃，有望進一步推動股價。",
                    "近期股價表現較強，突破重要均線，並維持上漲趨勢。",
                    "消息面顯示公司產品需求穩定，且有新產品發表計劃，有望進一步推動股價。",
                    StockTradeSuggestionUiType.Increase
                )),
                showStatus = StockTradeSuggestionShowStatus.Folded
            )
        ),
        switchClickCallback = { _,_ -> },
        scrollToConversationCallback = {  },
        modifier = Modifier.fillMaxWidth()
    )
}
