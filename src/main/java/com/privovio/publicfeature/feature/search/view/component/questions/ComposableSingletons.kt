/*
 * Holds a cached composable that renders SearchAiQuestionsInternalView with a fixed state of one
 * commodity and five question strings, a question callback that does nothing, and a full-width
 * background in ColorFF1E1E1E.
 */
package com.privovio.publicfeature.feature.search.view.component.questions

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.privovio.publicfeature.feature.common.model.commodity.CommodityMarketType
import com.privovio.publicfeature.feature.search.view.component.questions.data.SearchAiQuestionsUiState
import com.privovio.publicfeature.feature.search.view.component.result.data.SearchCommodityCommodityItem
import com.privovio.publicfeature.ui.foundation.theme.ColorFF1E1E1E

/**
 * Kept as an object so the lambda is created once and reused across compositions rather than
 * rebuilt each time.
 */
@Suppress("ClassName", "FunctionName")
object `ComposableSingletons$SearchAiQuestionsViewKt` {
    /**
     * Cached composable function
     */
    @Suppress("ktlint:standard:function-naming")
    internal val `lambda$1090550`: @Composable () -> Unit = @Composable {
        // The commodity uses the Tse.Stock market type, an inventory count of zero and a volume
        // forecast of 100, with both boolean flags set to true.
        val searchAiQuestionsUiState =
            SearchAiQuestionsUiState(
                searchCommodity =
                    SearchCommodityCommodityItem(
                        stockId = "2330",
                        stockName = "台積電",
                        type = CommodityMarketType.Tse.Stock,
                        inventoryCount = 0,
                        isLimitRiseLimitFall = true,
                        volumeForecast = 100,
                        notDisposition = true,
                    ),
                questions =
                    listOf(
                        "台積電的最新財報？",
                        "台積電股價分析？",
                        "台積電的目標價是多少?",
                        "台積電技術分析?",
                        "台積電的熱門新聞?"
                    )
            )
        // displayQuestion is empty, so tapping a question has no effect here; the modifier
        // stretches the view to full width before painting the background.
        SearchAiQuestionsInternalView(
            uiState = searchAiQuestionsUiState,
            displayQuestion = {},
            modifier = Modifier
                .fillMaxWidth()
                .background(color = ColorFF1E1E1E),
        )
    }
}
