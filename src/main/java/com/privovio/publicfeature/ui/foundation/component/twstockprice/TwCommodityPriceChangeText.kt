/*
 * Shows a Taiwan commodity's price change rate as one styled text, with a filled background when
 * the close price counts as a price-limit hit. The composable first decides the limit case, then
 * derives the background and text colours from that decision. It formats the rate with the
 * commodity-aware formatter, or with the Double formatter when no commodity is given, and hands
 * the result to BasicText. The private previews below call it with a null commodity and different
 * close prices, rates and limits.
 */
package com.privovio.publicfeature.ui.foundation.component.twstockprice

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.domain.extension.isTwHitPriceLimit
import com.privovio.publicfeature.domain.extension.toPriceQuoteChangedFormat
import com.privovio.publicfeature.domain.model.commodity.AppCommodity
import com.privovio.publicfeature.ui.foundation.extension.getPriceChangeColor
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.utils.extension.toTwPriceQuoteChangedFormat

/**
 * The prefix and invalid-text arguments go unchanged to whichever formatter runs. The styling
 * arguments are only copied into the TextStyle and BasicText, so leaving them at their defaults
 * keeps those attributes unset.
 */
@Composable
fun TwCommodityPriceChangeText(
    commodity: AppCommodity?,
    closePrice: Double?,
    priceChangeRate: Double?,
    limitUp: Double?,
    limitDown: Double?,
    modifier: Modifier = Modifier,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontWeight: FontWeight? = null,
    textAlign: TextAlign = TextAlign.Unspecified,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    lineHeight: TextUnit = TextUnit.Unspecified,
    lineHeightStyle: LineHeightStyle? = null,
    backgroundShape: Shape = RectangleShape,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    isShowHitLimitBackground: Boolean = true,
    positivePrefix: String = "+",
    negativePrefix: String = "",
    invalidText: String = "-",
    maxLines: Int = 1,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    autoSize: TextAutoSize? = null
) {
    // The && short-circuits, so when isShowHitLimitBackground is false the limit check is never
    // called and both colours take their normal branch.
    val isHitLimitPrice = isShowHitLimitBackground && commodity.isTwHitPriceLimit(
        closePrice = closePrice,
        limitUp = limitUp,
        limitDown = limitDown
    )
    // This colour comes from priceChangeRate alone, not from closePrice or the limits, and is used
    // either as the text colour or as the background colour.
    val priceChangeRateTextColor = priceChangeRate.getPriceChangeColor()
    // When the price hits the limit, the change color fills the background instead of the text
    val backgroundColor = if (isHitLimitPrice) {
        priceChangeRateTextColor
    } else {
        Color.Transparent
    }
    val textColor =
        if (isHitLimitPrice) {
            // With the change colour filling the background, the text switches to the theme's
            // on-status colour so it does not take the same colour as the fill.
            LocalExtensionColorScheme.current.textAndIconOnStatus
        } else {
            priceChangeRateTextColor
        }
    // The elvis falls back to formatting the bare rate when commodity is null, which is the path
    // every preview here takes.
    val text = commodity?.toPriceQuoteChangedFormat(
        priceQuoteChanged = priceChangeRate,
        positivePrefix = positivePrefix,
        negativePrefix = negativePrefix,
        invalidText = invalidText,
    ) ?: priceChangeRate.toTwPriceQuoteChangedFormat(
        positivePrefix = positivePrefix,
        negativePrefix = negativePrefix,
        invalidText = invalidText,
    )
    // Background is applied before padding, so the coloured shape also covers the padded area
    // around the text; swapping the order would colour only the inner area.
    val textModifier = modifier
        .background(
            color = backgroundColor,
            shape = backgroundShape
        )
        .padding(contentPadding)
    val style = TextStyle(
        fontSize = fontSize,
        fontWeight = fontWeight,
        textAlign = textAlign,
        letterSpacing = letterSpacing,
        lineHeight = lineHeight,
        lineHeightStyle = lineHeightStyle
    )
    // remember is keyed on textColor, so the ColorProducer is rebuilt only when the colour changes
    // and BasicText gets the same producer across recompositions.
    BasicText(
        modifier = textModifier,
        text = text,
        style = style,
        overflow = overflow,
        maxLines = maxLines,
        color = remember(textColor) { ColorProducer { textColor } },
        autoSize = autoSize
    )
}

/**
 * closePrice equals limitUp, both 338.5, with a positive rate of 0.055.
 */
@Preview
@Composable
private fun TwCommodityPriceChangeTextLimitUpPreview() {
    PublicFeatureTheme {
        TwCommodityPriceChangeText(
            commodity = null,
            closePrice = 338.5,
            priceChangeRate = 0.055,
            limitUp = 338.5,
            limitDown = 306.5,
            isShowHitLimitBackground = true,
        )
    }
}

/**
 * closePrice equals limitDown, both 306.5, with a negative rate of -0.055.
 */
@Preview
@Composable
private fun TwCommodityPriceChangeTextLimitDownPreview() {
    PublicFeatureTheme {
        TwCommodityPriceChangeText(
            commodity = null,
            closePrice = 306.5,
            priceChangeRate = -0.055,
            limitUp = 338.5,
            limitDown = 306.5,
            isShowHitLimitBackground = true,
        )
    }
}

/**
 * closePrice 313.0 lies strictly between the limits 306.5 and 338.5, with a positive rate.
 */
@Preview
@Composable
private fun TwCommodityPriceChangeTextRisePreview() {
    PublicFeatureTheme {
        TwCommodityPriceChangeText(
            commodity = null,
            closePrice = 313.0,
            priceChangeRate = 0.025,
            limitUp = 338.5,
            limitDown = 306.5,
            isShowHitLimitBackground = true,
        )
    }
}

/**
 * Same prices and limits as the rise preview, but with a negative rate of -0.025.
 */
@Preview
@Composable
private fun TwCommodityPriceChangeTextFallPreview() {
    PublicFeatureTheme {
        TwCommodityPriceChangeText(
            commodity = null,
            closePrice = 313.0,
            priceChangeRate = -0.025,
            limitUp = 338.5,
            limitDown = 306.5,
            isShowHitLimitBackground = true,
        )
    }
}

/**
 * Same close price and rate as the fall preview, but with the wider limits 250.4 and 375.6.
 */
@Preview
@Composable
private fun TwCommodityPriceChangeTextEmergingStockPreview() {
    PublicFeatureTheme {
        TwCommodityPriceChangeText(
            commodity = null,
            closePrice = 313.0,
            priceChangeRate = -0.025,
            limitUp = 375.6,
            limitDown = 250.4,
            isShowHitLimitBackground = true,
        )
    }
}

/**
 * Both limits are -1.0, below closePrice 661.0, so closePrice matches neither limit.
 */
@Preview
@Composable
private fun TwCommodityPriceChangeTextNullCommodityPreview() {
    PublicFeatureTheme {
        TwCommodityPriceChangeText(
            commodity = null,
            closePrice = 661.0,
            priceChangeRate = -0.025,
            limitUp = -1.0,
            limitDown = -1.0,
            isShowHitLimitBackground = true,
        )
    }
}
