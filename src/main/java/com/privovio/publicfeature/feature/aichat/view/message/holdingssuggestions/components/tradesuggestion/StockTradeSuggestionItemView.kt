/*
 * Renders one stock trade suggestion as a rounded card that stacks four parts with 12.dp gaps: a
 * tappable stock tag, the suggestion text, a trend section and an analysis section.
 * StockTradeSuggestionItemView reads the fields of a StockSummary and hands trend and analysis to
 * two private helpers. Each helper pairs a fixed grey one-line label with a white value text. The
 * only interaction is onClickSuggestion, which goes to the tag's onClickTag, so only the tag
 * reacts to taps, not the rest of the card. A preview wraps the card in PublicFeatureTheme with
 * sample data.
 */
package com.privovio.publicfeature.feature.aichat.view.message.holdingssuggestions.components.tradesuggestion

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em

import com.privovio.publicfeature.feature.aichat.model.message.holdingssuggestion.StockTradeSuggestionGroup
import com.privovio.publicfeature.feature.aichat.view.message.summary.common.tag.StockNameTagView
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.ui.foundation.theme.ColorFF414141
import com.privovio.publicfeature.ui.foundation.theme.ColorFFC0C0C0
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFBEEB9
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF

@Composable
fun StockTradeSuggestionItemView(
    stockSummary: StockTradeSuggestionGroup.StockSummary,
    onClickSuggestion: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes first, so padding passed in (such as the preview's 16.dp) lands
    // outside the rounded fill, while the trailing 12.dp padding insets the content inside it;
    // clip keeps children within the 12.dp corners.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(12.dp))
            .background(
                color = ColorFF414141,
                shape = RoundedCornerShape(12.dp)
            )
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // The tag is fixed at 28.dp high whatever the card's size, and it is the only element
        // wired to onClickSuggestion.
        StockNameTagView(
            stockId = stockSummary.stockId,
            stockName = stockSummary.stockName,
            onClickTag = onClickSuggestion,
            modifier = Modifier.height(28.dp)
        )
        // No maxLines here, so a long suggestion wraps over as many lines as it needs; 1.2.em at
        // 16 text units gives roughly 19.2 units per line.
        Text(
            text = stockSummary.suggestion,
            color = ColorFFFBEEB9,
            fontSize = 16.textDp,
            fontWeight = FontWeight.Medium,
            lineHeight = 1.2.em
        )
        // fillMaxWidth lets the section span the card's inner width, that is, the width left after
        // the 12.dp padding on each side.
        TrendView(
            trend = stockSummary.trend,
            modifier = Modifier.fillMaxWidth()
        )
        AnalysisView(
            analysis = stockSummary.analysis,
            modifier = Modifier.fillMaxWidth()
        )
    }
}

@Composable
private fun TrendView(
    trend: String,
    modifier: Modifier = Modifier
) {
    // The label and the value sit 4.dp apart, tighter than the card's 12.dp gaps, so each pair
    // reads as one block.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // The label is capped at one line, while the value below it can wrap freely.
        Text(
            text = "走勢",
            color = ColorFFC0C0C0,
            fontSize = 16.textDp,
            fontWeight = FontWeight.Normal,
            lineHeight = 1.2.em,
            maxLines = 1
        )
        Text(
            text = trend,
            color = ColorFFFFFFFF,
            fontSize = 16.textDp,
            fontWeight = FontWeight.Medium,
            lineHeight = 1.2.em
        )
    }
}

/**
 * Uses the same layout and styling as TrendView, with only the label text differing.
 */
@Composable
private fun AnalysisView(
    analysis: String,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "分析",
            color = ColorFFC0C0C0,
            fontSize = 16.textDp,
            fontWeight = FontWeight.Normal,
            lineHeight = 1.2.em,
            maxLines = 1
        )
        Text(
            text = analysis,
            color = ColorFFFFFFFF,
            fontSize = 16.textDp,
            fontWeight = FontWeight.Medium,
            lineHeight = 1.2.em
        )
    }
}

@Composable
@Preview
private fun StockTradeSuggestionItemViewPreview() {
    // Sample data fills every StockSummary field, so the preview exercises the tag, suggestion,
    // trend and analysis together.
    PublicFeatureTheme(
        themeType = ThemeType.ChipK,
    ) {
        StockTradeSuggestionItemView(
            stockSummary = StockTradeSuggestionGroup.StockSummary(
                stockId = "1234",
                stockName = "測試股票",
                suggestion = "買進",
                trend = "上升趨勢",
                analysis = "基本面良好，建議長期持有",
                tradeSuggestionType = StockTradeSuggestionGroup.Type.Increase
            ),
            onClickSuggestion = { },
            modifier = Modifier.padding(16.dp)
        )
    }
}
