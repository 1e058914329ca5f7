/*
 * Draws a fixed-size rounded chip that shows a stock opinion sentiment as a short label on a
 * tinted background. The chip composable maps the sentiment through four private extension
 * helpers. The text, text-color and background-color helpers read string resources or theme
 * colors, so they must be called during composition, while the alpha helper is plain. Bullish and
 * Bearish take the rise and fall colors, and every other sentiment falls back to secondary text on
 * the tertiary surface.
 */
package com.privovio.publicfeature.feature.common.view.stockkolopinion.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import com.privovio.publicfeature.feature.common.R
import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.StockKolSentimentType
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

@Composable
internal fun StockKolOpinionSentimentChip(
    sentiment: StockKolSentimentType,
    modifier: Modifier = Modifier
) {
    // The 44 by 28 dp size is fixed, so a long localized label must shrink to fit rather than
    // widen the chip. The background keeps the sentiment's color but overrides its alpha: Bullish
    // draws the rise color at 0.2 alpha, while Neutral draws the tertiary surface fully opaque.
    Box(
        modifier = modifier
            .size(44.dp, 28.dp)
            .background(
                color = sentiment
                    .getSentimentBackgroundColor()
                    .copy(alpha = sentiment.getSentimentBackgroundAlpha()),
                shape = RoundedCornerShape(4.dp)
            ),
        contentAlignment = Alignment.Center
    ) {
        val color = sentiment.getSentimentTextColor()
        // The ColorProducer is remembered per color, so the same instance is reused until the
        // theme color changes. Auto-sizing steps the font down from 14 to 10 textDp to keep the
        // label on one line inside the chip.
        BasicText(
            modifier = Modifier.testTagWithResourceId(
                testTag = "kol_opinion_sentiment_textView"
            ),
            text = sentiment.getSentimentText(),
            style = TextStyle(
                fontWeight = FontWeight.W500,
                lineHeight = 1.2.em
            ),
            maxLines = 1,
            color = remember(color) { ColorProducer { color } },
            autoSize = TextAutoSize.StepBased(minFontSize = 10.textDp, maxFontSize = 14.textDp)
        )
    }
}

@Composable
private fun StockKolSentimentType.getSentimentText(): String {
    return when (this) {
        StockKolSentimentType.Bullish -> stringResource(id = R.string.public_feature_feature_common_kol_sentiment_bullish)
        StockKolSentimentType.Bearish -> stringResource(id = R.string.public_feature_feature_common_kol_sentiment_bearish)
        StockKolSentimentType.Neutral -> stringResource(id = R.string.public_feature_feature_common_kol_sentiment_neutral)
        // Unknown yields an empty label, so the chip still draws its tertiary background but shows
        // no text.
        StockKolSentimentType.Unknown -> ""
    }
}

@Composable
private fun StockKolSentimentType.getSentimentTextColor(): Color {
    // The else branch covers Neutral, Unknown and any other entry, so they all share the secondary
    // text color.
    return when (this) {
        StockKolSentimentType.Bullish -> LocalExtensionColorScheme.current.textAndIconRise
        StockKolSentimentType.Bearish -> LocalExtensionColorScheme.current.textAndIconFall
        else -> LocalExtensionColorScheme.current.textAndIconSecondary
    }
}

@Composable
private fun StockKolSentimentType.getSentimentBackgroundColor(): Color {
    return when (this) {
        StockKolSentimentType.Bullish -> LocalExtensionColorScheme.current.textAndIconRise
        StockKolSentimentType.Bearish -> LocalExtensionColorScheme.current.textAndIconFall
        else -> LocalExtensionColorScheme.current.surfaceTertiary
    }
}

private fun StockKolSentimentType.getSentimentBackgroundAlpha(): Float {
    return when (this) {
        StockKolSentimentType.Bullish -> 0.2f
        // Bearish uses half of Bullish's alpha, 0.1 against 0.2.
        StockKolSentimentType.Bearish -> 0.1f
        else -> 1f
    }
}

/**
 * The three functions below differ only in the sentiment passed, and none of them shows Unknown.
 */
@Composable
private fun StockKolOpinionSentimentChipBullishPreview() {
    PublicFeatureTheme {
        StockKolOpinionSentimentChip(
            sentiment = StockKolSentimentType.Bullish
        )
    }
}

@Composable
private fun StockKolOpinionSentimentChipBearishPreview() {
    PublicFeatureTheme {
        StockKolOpinionSentimentChip(
            sentiment = StockKolSentimentType.Bearish
        )
    }
}

@Composable
private fun StockKolOpinionSentimentChipNeutralPreview() {
    PublicFeatureTheme {
        StockKolOpinionSentimentChip(
            sentiment = StockKolSentimentType.Neutral
        )
    }
}
