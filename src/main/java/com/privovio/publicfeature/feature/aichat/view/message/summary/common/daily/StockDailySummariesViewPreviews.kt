package com.privovio.publicfeature.feature.aichat.view.message.summary.common.daily

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.privovio.publicfeature.feature.aichat.model.message.summary.StockDailySummary
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333

// Sample content: one expanded and one collapsed summary.
internal val stockDailySummariesPreview: @Composable () -> Unit = {
    StockDailySummariesView(
        stockSummaries = listOf(
            StockDailySummary(
                stockId = "2330",
                stockName = "台積電",
                message = "股票顯示明顯空方信號，法人持續減持，未來股價可能面臨更大壓力。",
                isExpanded = true,
            ),
            StockDailySummary(
                stockId = "2317",
                stockName = "鴻海",
                message = "股票的多方特徵明顯，主力及法人積極買入，短期內有上漲潛力。",
                isExpanded = false,
            ),
        ),
        onExpandedToggle = {},
        modifier = Modifier
            .fillMaxWidth()
            .background(ColorFF333333),
    )
}
