/*
 * Shows a latest price, its change and its change percentage in a right-aligned, vertically
 * centred column, plus a preview. Each nullable value is formatted to two decimals with rounding
 * down. A missing price shows a dash. A missing change replaces the whole second line with a dash,
 * whatever the percentage.
 */
package com.privovio.publicfeature.ui.foundation.component.internationalmarket.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.math.RoundingMode
import com.privovio.publicfeature.ui.foundation.extension.getPriceChangeColor
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF1E1E1E
import com.privovio.publicfeature.utils.extension.toNumberFormat

/**
 * [InternationalMarketQuotationView] 用來顯示 換現價和其對應的變化量與變化百分比
 *
 * @param dealPrice 最新價格
 * @param priceChanged 價格變化
 * @param priceQuoteChanged 變動百分比
 * @param modifier [Modifier]
 * */
@Composable
fun InternationalMarketQuotationView(
    dealPrice: Double?,
    priceChanged: Double?,
    priceQuoteChanged: Double?,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.padding(start = 10.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.End
    ) {
        // RoundingMode.DOWN truncates toward zero rather than rounding half up.
        val nowPrice = dealPrice?.toNumberFormat(decimalPointFillZeroCount = 2, decimalPointPlaceholderCount = 2, roundingMode = RoundingMode.DOWN) ?: "-"
        // Both lines share one colour, picked from the change even when it is null.
        val color = priceChanged.getPriceChangeColor()
        // Prefixes mark the direction of the change. A null change becomes an empty string, which
        // the second Text checks.
        val nowChange = priceChanged?.toNumberFormat(
            decimalPointFillZeroCount = 2, decimalPointPlaceholderCount = 2, roundingMode = RoundingMode.DOWN, negativePrefix = "\u25bc", positivePrefix = "\u25b2"
        ).orEmpty()
        // An empty negative prefix is passed for the percentage. A null percentage becomes an
        // empty string, so a present change prints with "(%)".
        val nowChangePct = priceQuoteChanged?.toNumberFormat(
            decimalPointFillZeroCount = 2, decimalPointPlaceholderCount = 2, roundingMode = RoundingMode.DOWN, negativePrefix = ""
        ).orEmpty()
        Text(
            text = nowPrice, fontSize = 16.sp, color = color, fontWeight = FontWeight.W400
        )
        // With the preview values, the change and the percentage join into one line: the change, a
        // space, then the percentage in parentheses followed by a percent sign.
        Text(
            text = if (nowChange.isEmpty()) "-" else "$nowChange ($nowChangePct%)",
            fontSize = 14.sp,
            color = color,
            fontWeight = FontWeight.W400
        )
    }
}

@Preview
@Composable
private fun InternationalMarketQuotationViewPreview() {
    PublicFeatureTheme {
        // Sample values sit on a fixed 70dp dark background to check the layout and colours.
        InternationalMarketQuotationView(
            dealPrice = 38998.01,
            priceChanged = 38.84,
            priceQuoteChanged = 0.1,
            modifier = Modifier
                .height(70.dp)
                .background(color = ColorFF1E1E1E)
        )
    }
}
