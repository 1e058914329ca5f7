/*
 * Shows one stock close price as right-aligned, single-line, auto-sized text whose colors reflect
 * the price change and the price limits. Two private helpers map the nullable inputs to a text
 * color and a background color. The composable remembers each color, keyed on the inputs it
 * depends on. It applies the background to a padded box around the text and hands the text color
 * to BasicText as a ColorProducer.
 */
package com.privovio.publicfeature.ui.foundation.component.stockrealtimeList

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF39B54A
import com.privovio.publicfeature.ui.foundation.theme.ColorFFEA272D
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import com.privovio.publicfeature.utils.extension.toTwClosePriceFormat

@Composable
fun RealtimePriceView(
    closePrice: Double?,
    limitUp: Double?,
    limitDown: Double?,
    priceChanged: Double?,
    modifier: Modifier = Modifier,
) {
    // The inputs are plain parameters, not snapshot state, so the derived color is computed once
    // for each new combination of the four keys.
    val textColor = remember(closePrice, limitUp, limitDown, priceChanged) {
        derivedStateOf {
            getStockPriceTextColor(
                closePrice = closePrice, limitUp = limitUp, limitDown = limitDown,
                priceChanged = priceChanged
            )
        }
    }
    // priceChanged is left out of the keys because the background depends only on the close price
    // and the two limits.
    val backgroundColor = remember(closePrice, limitUp, limitDown) {
        derivedStateOf {
            getStockPriceBackgroundColor(
                closePrice = closePrice, limitUp = limitUp, limitDown = limitDown
            )
        }
    }
    // The outer box fills the caller's modifier and pushes the inner box to the end edge. The
    // inner box is only as wide as the text plus 4dp padding on each side, so the background
    // highlights just the number.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.CenterEnd
    ) {
        Box(
            modifier = Modifier
                .background(backgroundColor.value)
                .padding(horizontal = 4.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            // With maxLines 1, step-based auto-size shrinks the text from 18.textDp down to
            // 6.textDp to keep a long price on one line.
            BasicText(
                text = closePrice.toTwClosePriceFormat(),
                modifier = Modifier.testTagWithResourceId("realtime_price_textView"),
                style = TextStyle(
                    lineHeight = 1.2.em
                ),
                maxLines = 1,
                color = remember(textColor) { ColorProducer { textColor.value } },
                autoSize = TextAutoSize.StepBased(
                    minFontSize = 6.textDp,
                    maxFontSize = 18.textDp
                )
            )
        }
    }
}

/**
 * 取得股價項目的文字顏色
 */
private fun getStockPriceTextColor(
    closePrice: Double?,
    limitUp: Double?,
    limitDown: Double?,
    priceChanged: Double?,
): Color {
    // The limit check comes before the sign of the change. For example, closePrice 110 with
    // limitUp 110 and priceChanged 10 gives ColorFFFFFFFF text over a ColorFFEA272D background,
    // not ColorFFEA272D text.
    return when {
        closePrice == null || priceChanged == null -> ColorFFFFFFFF

        // Limits count only when both are known; if either is null, the color falls through to the
        // sign of priceChanged.
        limitUp != null && limitDown != null && (closePrice >= limitUp || closePrice <= limitDown) -> {
            ColorFFFFFFFF
        }

        priceChanged > 0.0 -> ColorFFEA272D
        // A change of exactly 0.0 falls to the else branch.
        priceChanged < 0.0 -> ColorFF39B54A
        else -> ColorFFFFFFFF
    }
}

/**
 * 取得股價項目的文字背景顏色
 */
private fun getStockPriceBackgroundColor(
    closePrice: Double?,
    limitUp: Double?,
    limitDown: Double?,
): Color {
    // Any missing value gives no highlight, even when only one of the limits is null.
    return when {
        closePrice == null -> Color.Transparent
        limitUp == null -> Color.Transparent
        limitDown == null -> Color.Transparent

        // The upper limit is tested first. With limitUp 110 and limitDown 90, a price of 95 stays
        // Transparent, and a price of 90 gets ColorFF39B54A.
        closePrice >= limitUp -> ColorFFEA272D
        closePrice <= limitDown -> ColorFF39B54A
        else -> Color.Transparent
    }
}

@Preview
@Composable
private fun StockNormalPriceViewPreview() {
    PublicFeatureTheme {

    }
}

@Preview
@Composable
private fun StockReachLimitUpPriceViewPreview() {
    PublicFeatureTheme {

    }
}

@Preview
@Composable
private fun StockReachLimitDownPriceViewPreview() {
    PublicFeatureTheme {

    }
}

@Preview
@Composable
private fun EmergingStockNormalPriceViewPreview() {
    PublicFeatureTheme {

    }
}
