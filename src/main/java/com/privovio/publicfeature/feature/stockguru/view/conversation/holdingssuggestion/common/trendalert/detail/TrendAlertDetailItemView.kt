/*
 * Renders one trend-alert entry as a vertical stack, with a stock tag showing the alert's id and
 * name and its comment text in white below it. Clicks are wired only to the tag, which passes them
 * on to onClickTrendAlert. The comment text takes no clicks. A private preview renders the item
 * inside PublicFeatureTheme with fixed sample values.
 */
package com.privovio.publicfeature.feature.stockguru.view.conversation.holdingssuggestion.common.trendalert.detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.material.Text
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em

import com.privovio.publicfeature.feature.stockguru.model.response.holdingssuggestion.alert.UiStockTrendAlert
import com.privovio.publicfeature.feature.stockguru.view.conversation.holdingssuggestion.common.tag.StockNameTagView
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 *
 * AI發現可能趨勢的項目
 *
 * @param stockTrendAlert 趨勢警示訊息
 * @param onClickTrendAlert 點擊回調
 */
@Composable
fun TrendAlertDetailItemView(
    stockTrendAlert: UiStockTrendAlert,
    onClickTrendAlert: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Children are start-aligned and separated by 8dp. The caller's modifier applies only to this
    // column, not to the tag or the text.
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // The tag's height is fixed at 28dp whatever modifier the caller passes. Tapping the tag
        // invokes onClickTrendAlert.
        StockNameTagView(
            stockId = stockTrendAlert.stockId,
            stockName = stockTrendAlert.stockName,
            modifier = Modifier.height(28.dp),
            onClickStockTag = onClickTrendAlert
        )
        // The line height of 1.2em scales with the 16 font size, giving about 19.2 of the same
        // unit per line when a long comment wraps.
        Text(
            text = stockTrendAlert.comment,
            color = ColorFFFFFFFF,
            fontSize = 16.textDp,
            fontWeight = FontWeight.Medium,
            lineHeight = 1.2.em,
        )
    }
}

@Preview(
    showBackground = true
)
@Composable
private fun TrendAlertDetailItemViewPreview() {
    // Wrapping in the theme makes the preview render with the app's theme values. The click
    // callback passed below does nothing.
    PublicFeatureTheme {
        TrendAlertDetailItemView(
            stockTrendAlert = UiStockTrendAlert(
                stockId = "2330",
                stockName = "台積電",
                comment = "已連續20日站上內資布局成本，籌碼面壓力變輕，行情將逐漸堅定，請積極尋機進場。"
            ),
            onClickTrendAlert = {}
        )
    }
}
