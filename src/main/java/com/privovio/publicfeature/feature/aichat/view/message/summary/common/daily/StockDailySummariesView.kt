/*
 * Renders a list of stock daily summaries as one rounded, dark card, with one item row per summary
 * and thin dividers between rows. Each row's tag click is passed back to the caller with the full
 * summary object for that row.
 */
package com.privovio.publicfeature.feature.aichat.view.message.summary.common.daily

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.aichat.model.message.summary.StockDailySummary
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFF5C5C5C

@Composable
fun StockDailySummariesView(
    stockSummaries: List<StockDailySummary>,
    onClickTag: (StockDailySummary) -> Unit,
    modifier: Modifier = Modifier
) {
    // Clipping comes before background, so the fill takes the rounded shape with a square
    // top-start corner; padding then insets the content, and spacedBy puts 12dp between every
    // child, dividers included.
    Column(
        modifier = modifier
            .clip(
                RoundedCornerShape(
                    topStart = 0.dp,
                    topEnd = 12.dp,
                    bottomStart = 12.dp,
                    bottomEnd = 12.dp
                )
            )
            .background(color = ColorFF333333)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // Each row gets its own lambda that captures that row's summary, so a click reports the
        // whole StockDailySummary rather than only the id or name passed to the row.
        stockSummaries.forEachIndexed { index, summary ->
            StockDailySummaryItemView(
                stockId = summary.stockId,
                stockName = summary.stockName,
                summary = summary.summary,
                hasClick = summary.hasClick,
                onClickTag = {
                    onClickTag.invoke(summary)
                },
                modifier = Modifier.fillMaxWidth()
            )
            // Dividers go only between rows, so three summaries give two dividers and one summary
            // gives none. An empty list draws just the padded, empty card.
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

@Preview(showBackground = true)
@Composable
private fun StockDailySummariesViewPreview() {
    PublicFeatureTheme(
        themeType = ThemeType.ChipK
    ) {
    }
}
