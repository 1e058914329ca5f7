/*
 * Builds a fixed sample of AnimatedInventoryStockSummariesView and holds it as one stored
 * composable lambda. When invoked, the lambda creates an InventorySummaryResponse with two
 * StockSummary entries, draws a guru id at random and adds one holdings hint. It then passes all
 * of these straight into the view.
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
 * As an object, it initializes its lambda once on first access, and every caller then receives
 * that same instance.
 */
internal object ComposableSingletonsAnimatedInventoryStockSummariesView {
    /**
     * Each run draws the index with Random.nextInt(size), which yields 0 to size minus one (a size
     * of 3 gives 0, 1 or 2) and throws if stockGuruList is empty. The draw is not remembered, so a
     * recomposition can pick another guru. The two summaries differ in isRealtime (true, then
     * false), and the three positional {} arguments do nothing when called.
     */
    internal val `lambda$1677105323`: @Composable () -> Unit = {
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
        AnimatedInventoryStockSummariesView(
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
