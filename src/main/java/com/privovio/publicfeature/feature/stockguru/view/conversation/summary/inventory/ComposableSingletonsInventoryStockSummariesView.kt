/*
 * Feeds InventoryStockSummariesView the same hard-coded data as the animated sample, through one
 * stored composable lambda. The data is a two-entry InventorySummaryResponse, a randomly chosen
 * guru id and a single HoldingsSuggestionHint. The view is drawn at full width on a ColorFF333333
 * background.
 */
package com.privovio.publicfeature.feature.stockguru.view.conversation.summary.inventory

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.privovio.publicfeature.feature.stockguru.model.extendtopic.ExtendTopicType
import com.privovio.publicfeature.feature.stockguru.model.image.StockGuruImage
import com.privovio.publicfeature.feature.stockguru.model.response.ResponseType
import com.privovio.publicfeature.feature.stockguru.model.response.summary.StockSummary
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333

import kotlin.random.Random

/**
 * Its single lambda value is created when the object initializes, so every read returns one shared
 * instance.
 */
internal object ComposableSingletonsInventoryStockSummariesView {
    /**
     * The guru index comes from Random.nextInt(size), so it is always a valid position in
     * stockGuruList (size 4 gives 0 to 3). An empty list makes nextInt throw. Because the pick is
     * not kept across runs, each invocation may show a different guru. The fourth to sixth
     * arguments are positional no-op lambdas.
     */
    internal val `lambda$-1355724469`: @Composable () -> Unit = {
        val response = ResponseType.InventorySummaryResponse(
            summary = listOf(
                StockSummary(
                    stockId = "2330",
                    stockName = "台積電",
                    conclusion = "股票顯示明顯空方信號，法人持續減持，未來股價可能面臨更大壓力。",
                    isRealtime = true
                ),
                StockSummary(
                    stockId = "2317",
                    stockName = "鴻海",
                    conclusion = "股票的多方特徵明顯，主力及法人積極買入，短期內有上漲潛力。",
                    isRealtime = false
                )
            )
        )
        val randomFaceIndex = Random.nextInt(StockGuruImage.General.stockGuruList.size)
        InventoryStockSummariesView(
            summaryResponse = response,
            selectedStockGuruId = StockGuruImage.General.stockGuruList[randomFaceIndex],
            hints = listOf(ExtendTopicType.Hint.HoldingsSuggestionHint),
            {},
            {},
            {},
            modifier = Modifier
                .fillMaxWidth()
                .background(ColorFF333333)
        )
    }
}
