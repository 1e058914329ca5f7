/*
 * Shows one stock's daily summary as a tag with the stock id and name above a block of summary
 * text. Taps reach the caller only through the tag. The text turns gray once hasClick is true, and
 * its font size shrinks to fit the available space.
 */
package com.privovio.publicfeature.feature.aichat.view.message.summary.common.daily

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

import com.privovio.publicfeature.feature.aichat.view.message.summary.common.tag.StockNameTagView
import com.privovio.publicfeature.ui.foundation.theme.ColorFF999999
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * 股票每日摘要項目視圖
 */
@Composable
fun StockDailySummaryItemView(
    stockId: String,
    stockName: String,
    summary: String,
    hasClick: Boolean,
    onClickTag: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Items are stacked with 8 dp between the tag and the text, and both are left-aligned.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // The tag has a fixed height of 28 dp. onClickTag is passed only here, so the summary text
        // itself does not respond to taps.
        StockNameTagView(
            stockId = stockId,
            stockName = stockName,
            onClickTag = onClickTag,
            modifier = Modifier.height(28.dp)
        )

        // The color is keyed on hasClick, so it is recomputed only when that flag changes.
        val summaryTextColor = remember(hasClick) {
            if (hasClick) ColorFF999999 else ColorFFFFFFFF
        }

        // The full-width box gives auto-sizing the whole row width to measure against.
        Box(modifier = Modifier.fillMaxWidth()) {
            // Auto-sizing picks the largest font step from 6 to 16 sp that fits. Line height
            // scales with that size, so 16 sp gives 22.4 sp lines.
            BasicText(
                text = summary,
                style = TextStyle(lineHeight = 1.4.em),
                color = { summaryTextColor },
                autoSize = TextAutoSize.StepBased(
                    minFontSize = 6.sp,
                    maxFontSize = 16.sp
                )
            )
        }
    }
}

/**
 * This preview renders the item in both light and dark mode.
 */
@PreviewLightDark
@Composable
private fun StockDailySummaryItemViewPreview() {
    // The theme supplies the context the tag and colors are drawn in.
    PublicFeatureTheme(ThemeType.ChipK) {
        StockDailySummaryItemView(
            stockId = "2330",
            stockName = "台積電",
            summary = "台積電（2330）今日股價上漲2.5%，主要受益於AI晶片需求強勁。本益比16.8，殖利率2.8%，千金股！投資前應自行評估風險。",
            hasClick = false,
            onClickTag = {}
        )
    }
}
