package com.privovio.publicfeature.feature.aichat.view.message.summary.common.daily

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333

// Sample content: a single expanded summary item.
internal val stockDailySummaryItemPreview: @Composable () -> Unit = {
    StockDailySummaryItemView(
        stockId = "2330",
        stockName = "台積電",
        message = "股票顯示明顯空方信號，法人持續減持，未來股價可能面臨更大壓力。",
        isExpanded = true,
        onExpandedToggle = {},
        modifier = Modifier
            .background(ColorFF333333),
    )
}
