/*
 * Renders one trade suggestion as a rounded dark card: a tappable stock tag, the suggestion text,
 * then a trend section and an analysis section. The public composable reads fields from
 * StockTradeSuggestion and passes the trend and analysis strings to two private section
 * composables that share a label-above-body layout. Only the stock tag receives the click
 * callback. A preview shows the card inside the app theme with sample data.
 */
package com.privovio.publicfeature.feature.stockguru.view.conversation.holdingssuggestion.common.tradesuggestion

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em

import com.privovio.publicfeature.feature.stockguru.model.response.holdingssuggestion.suggestion.StockTradeSuggestionUiType
import com.privovio.publicfeature.feature.stockguru.model.response.holdingssuggestion.suggestion.StockTradeSuggestion
import com.privovio.publicfeature.feature.stockguru.view.conversation.holdingssuggestion.common.tag.StockNameTagView
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.ColorFF414141
import com.privovio.publicfeature.ui.foundation.theme.ColorFFC0C0C0
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFBEEB9
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

@Composable
fun StockTradeSuggestionItemView(
    stockTradeSuggestion: StockTradeSuggestion,
    onClickSuggestion: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Clip comes before background so the rounded 12dp shape bounds everything drawn, and padding
    // comes after background so the 12dp inset lies inside the coloured area rather than around
    // it.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(12.dp))
            .background(ColorFF414141, RoundedCornerShape(12.dp))
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // The click callback is wired only to this tag, so tapping the text sections below does
        // nothing; the tag's height is fixed at 28dp regardless of name length.
        StockNameTagView(
            stockId = stockTradeSuggestion.stockId,
            stockName = stockTradeSuggestion.stockName,
            modifier = Modifier.height(28.dp),
            onClickStockTag = onClickSuggestion
        )
        // No maxLines is set, so the suggestion wraps to as many lines as it needs; at 16 with a
        // 1.2em line height each line takes about 19.2 units.
        Text(
            text = stockTradeSuggestion.suggestion,
            color = ColorFFFBEEB9,
            fontSize = 16.textDp,
            fontWeight = FontWeight.Medium,
            lineHeight = 1.2.em
        )
        // fillMaxWidth makes the section span the card's width inside its padding, so long text
        // wraps at the card edge instead of sizing the section to its content.
        TrendView(
            trend = stockTradeSuggestion.trend,
            modifier = Modifier
                .fillMaxWidth()
        )
        AnalysisView(
            analysis = stockTradeSuggestion.analysis,
            modifier = Modifier
                .fillMaxWidth()
        )
    }
}

/**
 * Shows a fixed grey label capped at one line, then the trend body in white with no line limit,
 * 4dp apart.
 */
@Composable
private fun TrendView(trend: String, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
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
 * Uses the same layout and styling as TrendView; only the label text and the supplied string
 * differ.
 */
@Composable
private fun AnalysisView(analysis: String, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(4.dp)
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

/**
 * The long trend and analysis strings exercise multi-line wrapping, and the empty click lambda
 * means tapping the tag in the preview has no effect.
 */
@Preview
@Composable
private fun StockTradeSuggestionItemViewPreview() {
    PublicFeatureTheme {
        StockTradeSuggestionItemView(
            stockTradeSuggestion = StockTradeSuggestion(
                stockId = "3035",
                stockName = "聯發科技",
                suggestion = "如果你沒有持有聯發科技這檔股票，且認同其股價和趨勢，可以考慮建倉低位。",
                trend = "近幾個月來，由於全球對AI相關技術的需求增加，半導體產業也受益於此，聯發科技等代表性半導體公司的股價整體呈現出上升的趨勢，因此聯發科技的股價也有望在這波趨勢下上漲。",
                tradeSuggestionType = StockTradeSuggestionUiType.Increase,
                analysis = "然而，聯發科技股價上漲的同時也要留意以下因素，例如其他半導體公司的表現、政府政策等等可能帶來的影響。此外，在選擇建倉的時機上，可以留意股價整體位置，考慮因素之一是長期趨勢是否保持方向一致。"
            ),
            onClickSuggestion = {

            }
        )
    }
}
