/*
 * Holds a composable lambda that draws one StockSummaryItemView with sample stock text, click
 * enabled but handled by a no-op, at full width on the dark card colour.
 */
package com.privovio.publicfeature.feature.stockguru.view.conversation.summary.common.stock

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333

val stockSummaryItemViewPreview: @Composable () -> Unit = { StockSummaryItemView(stockId = "2330", stockName = "台積電", content = "股票顯示明顯空方信號，法人持續減持，未來股價可能面臨更大壓力。", hasClick = true, onClick = {}, modifier = Modifier.fillMaxWidth().background(color = ColorFF333333))
}
