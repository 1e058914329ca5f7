/*
 * Holds three composable lambdas. Each one renders StockTradeSuggestionGroupView with a hard-coded
 * group that contains a single StockTradeSuggestion. Together they draw the group view in three
 * fixed combinations of uiType and showStatus. The summary and suggestion texts are the same in
 * all three, and only the group's uiType, the item's uiType and the showStatus change. Every
 * callback passed in is an empty lambda, so taps and switch presses lead nowhere outside the view.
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
 * The group is Increase and Folded, and its single item also carries Increase.
 * Modifier.fillMaxWidth lets the view take whatever width its parent offers.
 */
val increaseFoldedGroup: @Composable () -> Unit = {
    StockTradeSuggestionGroupView(
        group = StockTradeSuggestionGroup(
            uiType = StockTradeSuggestionUiType.Increase,
            summary = "光寶科與華碩目前均顯示出強勢增長，若看好後續成長潛力可考慮在回調時適度加碼。",
            tradeSuggestionList = listOf(
                StockTradeSuggestion(
                "2330",
                "台積電",
                "消息面顯示公司產品需求穩定，且有新產品發表計劃，有望進一步推動股價。",
                "近期股價表現較強，突破重要均線，並維持上漲趨勢。",
                "消息面顯示公司產品需求穩定，且有新產品發表計劃，有望進一步推動股價。",
                StockTradeSuggestionUiType.Increase
            )),
            showStatus = StockTradeSuggestionShowStatus.Folded
        ),
        switchClickCallback = {},
        clickCallback = {},
        modifier = Modifier.fillMaxWidth()
    )
}

/**
 * Uses the same texts as the folded Increase case, but puts Decrease on both the group and its
 * item and sets showStatus to Expanded.
 */
val decreaseExpandedGroup: @Composable () -> Unit = {
    StockTradeSuggestionGroupView(
        group = StockTradeSuggestionGroup(
            uiType = StockTradeSuggestionUiType.Decrease,
            summary = "光寶科與華碩目前均顯示出強勢增長，若看好後續成長潛力可考慮在回調時適度加碼。",
            tradeSuggestionList = listOf(StockTradeSuggestion(
                "2330",
                "台積電",
                "消息面顯示公司產品需求穩定，且有新產品發表計劃，有望進一步推動股價。",
                "近期股價表現較強，突破重要均線，並維持上漲趨勢。",
                "消息面顯示公司產品需求穩定，且有新產品發表計劃，有望進一步推動股價。",
                StockTradeSuggestionUiType.Decrease
            )),
            showStatus = StockTradeSuggestionShowStatus.Expanded
        ),
        switchClickCallback = {},
        clickCallback = {},
        modifier = Modifier.fillMaxWidth()
    )
}

/**
 * Puts UnChange on both the group and its item with Expanded status, which covers the third uiType
 * value used in this file.
 */
val unChangeExpandedGroup: @Composable () -> Unit = {
    StockTradeSuggestionGroupView(
        group = StockTradeSuggestionGroup(
            uiType = StockTradeSuggestionUiType.UnChange,
            summary = "光寶科與華碩目前均顯示出強勢增長，若看好後續成長潛力可考慮在回調時適度加碼。",
            tradeSuggestionList = listOf(StockTradeSuggestion(
                "2330",
                "台積電",
                "消息面顯示公司產品需求穩定，且有新產品發表計劃，有望進一步推動股價。",
                "近期股價表現較強，突破重要均線，並維持上漲趨勢。",
                "消息面顯示公司產品需求穩定，且有新產品發表計劃，有望進一步推動股價。",
                StockTradeSuggestionUiType.UnChange
            )),
            showStatus = StockTradeSuggestionShowStatus.Expanded
        ),
        switchClickCallback = {},
        clickCallback = {},
        modifier = Modifier.fillMaxWidth()
    )
}
