/*
 * Renders a list of stock summaries as one rounded card, passing each entry's fields to
 * StockSummaryItemView and reporting a tap back with the whole StockSummary so the caller knows
 * which entry was chosen. Items are stacked vertically and separated by thin dividers. A preview
 * function shows the card with two sample entries inside the app theme.
 */
package com.privovio.publicfeature.feature.stockguru.view.conversation.summary.common.stock

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.stockguru.model.response.summary.StockSummary
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFF5C5C5C

/**
 * The caller's modifier is applied first, so any size or padding it sets sits outside the clip,
 * the background and the 16dp inner padding added here. An empty list yields an empty padded card.
 */
@Composable
fun StockSummariesView(
  stockSummaries: List<StockSummary>,
  onClickStockSummary: (StockSummary) -> Unit,
  modifier: Modifier = Modifier
) {
  // Only the top-left corner stays square; the other three corners are rounded by 12dp.
  Column (
    modifier = modifier
      .clip(RoundedCornerShape(0.dp, 12.dp, 12.dp, 12.dp))
      .background(color = ColorFF333333)
      .padding(16.dp),
    verticalArrangement = Arrangement.spacedBy(12.dp),
    horizontalAlignment = Alignment.Start
  ) {
    // With two entries, lastIndex is 1, so a single divider is drawn after index 0 and none after
    // index 1.
    stockSummaries.forEachIndexed { index, stockSummary ->
      StockSummaryItemView(
        modifier = Modifier.fillMaxWidth(),
        stockId = stockSummary.stockId,
        stockName = stockSummary.stockName,
        summary = stockSummary.content,
        hasClick = stockSummary.hasClick,
        onClickSummary = {
          onClickStockSummary(stockSummary)
        }
      )

      // Separator between items, skipped after the last one
      if (index != stockSummaries.lastIndex) {
        Divider(
          modifier = Modifier
            .height(1.dp)
            .fillMaxWidth(),
          color = ColorFF5C5C5C
        )
      }
    }
  }
}

/**
 * The sample data has one entry with hasClick true and one with false, so both item states appear.
 */
@Composable
private fun InventoryStockSummariesViewPreview() {
  PublicFeatureTheme {
    StockSummariesView(
      modifier = Modifier
        .fillMaxWidth()
        .background(
          color = ColorFF333333
        ),
      stockSummaries = listOf(
        StockSummary(
          stockId = "2330",
          stockName = "台積電",
          content = "股票顯示明顯空方信號，法人持續減持，未來股價可能面臨更大壓力。",
          hasClick = true
        ),
        StockSummary(
          stockId = "2317",
          stockName = "鴻海",
          content = "股票的多方特徵明顯，主力及法人積極買入，短期內有上漲潛力。",
          hasClick = false
        )
      ),
      onClickStockSummary = {}
    )
  }
}
