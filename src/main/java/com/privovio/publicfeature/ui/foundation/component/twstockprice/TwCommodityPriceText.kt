/*
 * Renders a commodity's close price as text whose text and background colours come from the price
 * change and from a price-limit check. TwCommodityPriceText first decides whether the limit
 * highlight applies, then picks both colours, then formats the price, and finally hands everything
 * to BasicText. The only state kept across recompositions is the remembered colour producer. The
 * private previews show the component with limits hit and missed, with an emerging-stock commodity
 * and with a null commodity.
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
import com.privovio.publicfeature.domain.extension.toClosePriceFormat
import com.privovio.publicfeature.domain.model.commodity.AppCommodity
import com.privovio.publicfeature.domain.model.commodity.EmergingStockCommodity
import com.privovio.publicfeature.domain.model.commodity.StockCommodity
import com.privovio.publicfeature.ui.foundation.extension.getPriceChangeColor
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.utils.extension.toTwClosePriceFormat

/**
 * 利用 [commodity] [closePrice] [priceChange] [limitUp] [limitDown]
 * 決定要顯示的文字與顏色
 *
 * @see AppCommodity
 * @param priceChange 將會影響到 [closePrice] 顏色
 * @param limitDown 代表跌停價
 * @param limitUp 代表漲停價
 * @param isShowHitLimitBackground 是否在漲跌停時顯示背景顏色
 */
@Composable
fun TwCommodityPriceText(
    commodity: AppCommodity?,
    closePrice: Double?,
    priceChange: Double?,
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
    invalidPriceText: String = "-",
    maxLines: Int = 1,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    autoSize: TextAutoSize? = null
) {
    // Because of short-circuiting, passing isShowHitLimitBackground = false skips
    // isTwHitPriceLimit entirely and forces the plain coloured-text style. The extension is called
    // on the nullable commodity without a safe call, so a null commodity is still passed into it.
    val isHitLimit =
        isShowHitLimitBackground &&
                commodity.isTwHitPriceLimit(
                    closePrice = closePrice,
                    limitUp = limitUp,
                    limitDown = limitDown
                )

    // The change colour is computed once and used in one of two roles: as the text colour
    // normally, or as the filled background when a limit is hit.
    val textColor = priceChange.getPriceChangeColor()
    // On a limit hit, the text switches to the theme's on-status colour so it stays readable over
    // the change-coloured background.
    val textPriceColor = if (isHitLimit) {
        LocalExtensionColorScheme.current.textAndIconOnStatus
    } else {
        textColor
    }
    // Transparent when no limit is hit, so the background modifier draws nothing visible in the
    // normal case.
    val backgroundColor = if (isHitLimit) {
        textColor
    } else {
        Color.Transparent
    }

    // The commodity-specific formatter is tried first. The elvis falls back to the generic
    // close-price formatter whenever the left side is null, which includes a null commodity. Both
    // formatters receive invalidPriceText ("-" by default) as their invalid text.
    val closePriceText = commodity?.toClosePriceFormat(closePrice, invalidText = invalidPriceText)
        ?: closePrice.toTwClosePriceFormat(invalidText = invalidPriceText)

    // Background is applied before padding, so the highlighted area includes contentPadding around
    // the text. The ColorProducer is remembered by textPriceColor, so the same instance is reused
    // until the colour changes.
    BasicText(
        text = closePriceText,
        modifier = modifier
            .background(color = backgroundColor, shape = backgroundShape)
            .padding(contentPadding),
        style = TextStyle(
            fontSize = fontSize,
            fontWeight = fontWeight,
            letterSpacing = letterSpacing,
            textAlign = textAlign,
            lineHeight = lineHeight,
            lineHeightStyle = lineHeightStyle
        ),
        overflow = overflow,
        maxLines = maxLines,
        color = remember(textPriceColor) { ColorProducer { textPriceColor } },
        autoSize = autoSize
    )
}

/**
 * The close price of 100 equals both limitUp and limitDown, and the change is positive.
 */
@Preview
@Composable
private fun TwCommodityPriceTextLimitUpPreview() {
    PublicFeatureTheme {
        TwCommodityPriceText(
            commodity = StockCommodity(stockId = "2330", stockName = null, type = StockCommodity.Type.Stock, market = StockCommodity.Market.Tse),
            closePrice = 100.0,
            priceChange = 1.0,
            limitUp = 100.0,
            limitDown = 100.0
        )
    }
}

/**
 * Same prices as the limit-up preview, but with a negative change, so only the change colour input
 * differs.
 */
@Preview
@Composable
private fun TwCommodityPriceTextLimitDownPreview() {
    PublicFeatureTheme {
        TwCommodityPriceText(
            commodity = StockCommodity(stockId = "2330", stockName = null, type = StockCommodity.Type.Stock, market = StockCommodity.Market.Tse),
            closePrice = 100.0,
            priceChange = -1.0,
            limitUp = 100.0,
            limitDown = 100.0
        )
    }
}

/**
 * Limits of 101 and 99 bracket the close price of 100 with a positive change.
 */
@Preview
@Composable
private fun TwCommodityPriceTextRisePreview() {
    PublicFeatureTheme {
        TwCommodityPriceText(
            commodity = StockCommodity(stockId = "2330", stockName = null, type = StockCommodity.Type.Stock, market = StockCommodity.Market.Tse),
            closePrice = 100.0,
            priceChange = 1.0,
            limitUp = 101.0,
            limitDown = 99.0
        )
    }
}

/**
 * The falling counterpart of the rise preview, with a change of -1.0 and the same bracketing
 * limits.
 */
@Preview
@Composable
private fun TwCommodityPriceTextFallPreview() {
    PublicFeatureTheme {
        TwCommodityPriceText(
            commodity = StockCommodity(stockId = "2330", stockName = null, type = StockCommodity.Type.Stock, market = StockCommodity.Market.Tse),
            closePrice = 100.0,
            priceChange = -1.0,
            limitUp = 101.0,
            limitDown = 99.0
        )
    }
}

/**
 * Same numbers as the limit-down preview, but with an EmergingStockCommodity, to show how the
 * limit check and the formatter treat that commodity type.
 */
@Preview
@Composable
private fun TwCommodityPriceTextEmergingStockPreview() {
    PublicFeatureTheme {
        TwCommodityPriceText(
            commodity = EmergingStockCommodity(commodityId = "2330", commodityName = null),
            closePrice = 100.0,
            priceChange = -1.0,
            limitUp = 100.0,
            limitDown = 100.0
        )
    }
}

/**
 * A null commodity sends the price text through the fallback formatter, while the limit check
 * still receives null.
 */
@Preview
@Composable
private fun TwCommodityPriceTextNullCommodityPreview() {
    PublicFeatureTheme {
        TwCommodityPriceText(
            commodity = null,
            closePrice = 100.0,
            priceChange = -1.0,
            limitUp = 100.0,
            limitDown = 100.0
        )
    }
}
