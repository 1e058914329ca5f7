/*
 * Draws a one-line stock volume strip split into a total-volume cell and an estimated-volume-ratio
 * cell. Each cell has a background whose alpha comes from its own remembered Animatable, which is
 * handed to FlashAlphaAnimate together with the value the cell shows. The ratio cell first picks
 * one ratio: the estimate during in-market trading, otherwise the total ratio. It turns that ratio
 * into a whole percent with toPercentage, and that one percent sets the label suffix, the color
 * and the distance-from-100 text, so the three stay consistent. When no value is available the
 * number text shows "-".
 */
package com.privovio.publicfeature.ui.foundation.component.stockinformation.volume

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import java.math.RoundingMode
import kotlin.math.ceil

import com.privovio.publicfeature.ui.foundation.component.flashline.FlashAlphaAnimate
import com.privovio.publicfeature.ui.foundation.component.stockinformation.quotation.data.StockMarketTradingType
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.ColorFF4C4C4C
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.utils.extension.toNumberFormat

/**
 * 成交量 value row.
 *
 * @param totalVolume 成交量.
 * @param dealAmount 成交金額.
 * @param totalRatio 成交量比.
 * @param estimateRatio 估量比.
 * @param stockMarketTradingType 現貨交易狀態.
 */
@Composable
fun StockVolumeRow(
    totalVolume: Long?,
    dealAmount: Long?,
    totalRatio: Double?,
    estimateRatio: Double?,
    stockMarketTradingType: StockMarketTradingType,
    modifier: Modifier = Modifier
) {
    // The weights 76 and 78 share the width left after the 2dp spacer, so the ratio cell gets
    // slightly more than half of it.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        TotalVolume(
            totalVolume = totalVolume,
            dealAmount = dealAmount,
            modifier = Modifier.weight(76f)
        )
        Spacer(modifier = Modifier.width(2.dp))
        EstimateVolumeRatio(
            stockMarketTradingType = stockMarketTradingType,
            totalRatio = totalRatio,
            estimateRatio = estimateRatio,
            modifier = Modifier.weight(78f)
        )
    }
}

@Composable
private fun TotalVolume(
    totalVolume: Long?,
    dealAmount: Long?,
    modifier: Modifier = Modifier
) {
    // Remembered so the value survives recomposition, and it starts fully opaque. The background
    // below reads alpha.value each time it recomposes, and the flash is keyed only on totalVolume.
    val alpha = remember { Animatable(1f) }
    FlashAlphaAnimate(flashAlphaAnimate = alpha, key1 = totalVolume)
    Row(
        modifier = modifier
            .background(ColorFF4C4C4C.copy(alpha = alpha.value)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        val colorScheme = LocalExtensionColorScheme.current
        Text(
            text = "總量",
            color = colorScheme.textAndIconPrimary,
            fontSize = 15.textDp,
            maxLines = 1
        )
        Spacer(modifier = Modifier.width(4.dp))
        // Formatted even when totalVolume is present and this text goes unused. With both values
        // null, the cell shows "-".
        val displayVolume = dealAmount?.toNumberFormat(decimalPointPlaceholderCount = 3) ?: "-"
        // Falls back to the deal amount text when the total volume is missing
        val totalVolumeText = totalVolume?.toNumberFormat(decimalPointPlaceholderCount = 3) ?: displayVolume
        // Step-based auto size shrinks the text from 15 down to 6 so a long number stays on its
        // single line.
        BasicText(
            text = totalVolumeText,
            autoSize = TextAutoSize.StepBased(
                minFontSize = 6.textDp,
                maxFontSize = 15.textDp
            ),
            style = TextStyle(
                textAlign = TextAlign.Start
            ),
            maxLines = 1,
            color = { colorScheme.textAndIconPrimary }
        )
    }
}

@Composable
private fun EstimateVolumeRatio(
    stockMarketTradingType: StockMarketTradingType,
    totalRatio: Double?,
    estimateRatio: Double?,
    modifier: Modifier = Modifier
) {
    // Example: PreMarketTrading with estimateRatio 0.8 and totalRatio 1.2 gives 1.2.
    val ratio = getEstimateDisplayRatio(
        stockMarketTradingType = stockMarketTradingType,
        totalRatio = totalRatio,
        estimateRatio = estimateRatio
    )
    val alpha = remember { Animatable(1f) }
    // Keyed on the chosen ratio rather than on either input, so a trading-type change that swaps
    // the chosen value also passes a new key.
    FlashAlphaAnimate(flashAlphaAnimate = alpha, key1 = ratio)
    Row(
        modifier = modifier
            .background(ColorFF4C4C4C.copy(alpha = alpha.value)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        val displayEstimateVolumeState = getEstimateVolumeStateString(volumeRatio = ratio)
        Text(
            text = displayEstimateVolumeState,
            color = LocalExtensionColorScheme.current.textAndIconPrimary,
            fontSize = 15.textDp,
            maxLines = 1
        )
        Spacer(modifier = Modifier.width(4.dp))
        val estimateVolumeColor = getEstimateVolumeColor(volumeRatio = ratio)
        val displayEstimateVolumePercentage = getEstimateVolumePercentageString(volumeRatio = ratio)
        BasicText(
            text = displayEstimateVolumePercentage,
            autoSize = TextAutoSize.StepBased(
                minFontSize = 6.textDp,
                maxFontSize = 15.textDp
            ),
            maxLines = 1,
            color = { estimateVolumeColor }
        )
    }
}

private fun getEstimateDisplayRatio(
    stockMarketTradingType: StockMarketTradingType,
    totalRatio: Double?,
    estimateRatio: Double?
): Double? {
    // Outside InMarketTrading the estimate is dropped. Inside it, a null estimate still falls back
    // to totalRatio through the elvis below.
    val estimateDisplayRatio = if (stockMarketTradingType != StockMarketTradingType.InMarketTrading) {
        null
    } else {
        estimateRatio
    }
    return estimateDisplayRatio ?: totalRatio
}

@Composable
private fun getEstimateVolumeStateString(volumeRatio: Double?): AnnotatedString {
    val color = getEstimateVolumeColor(volumeRatio)
    return buildAnnotatedString {
        append("估量")
        // The comparison uses the rounded-up percent, so 0.991 becomes 100 and reads 增. A null
        // ratio also reads 增, and it gets the primary color from getEstimateVolumeColor, as an
        // exact 100 does.
        val description = if (volumeRatio != null) {
            val percentage = volumeRatio.toPercentage()

            if (percentage < 100) "縮" else "增"
        } else {
            "增"
        }
        withStyle(
            style = SpanStyle(
                color = color
            )
        ) {
            append(description)
        }
    }
}

@Composable
private fun getEstimateVolumePercentageString(volumeRatio: Double?): String {
    return volumeRatio?.let {
        val percentage = volumeRatio.toPercentage()
        // Shows only the distance from 100, with the direction carried by the label rather than a
        // sign: 1.2 gives 120 and "20%", 0.98 gives 98 and "2%", 1.0 gives "0%".
        if (percentage >= 100) {
            "${percentage - 100}%"
        } else {
            "${100 - percentage}%"
        }
    } ?: "-"
}

@Composable
private fun getEstimateVolumeColor(volumeRatio: Double?): Color {
    return LocalExtensionColorScheme.current.run {
        if (volumeRatio == null) {
            textAndIconPrimary
        } else {
            // The lower range covers every Int below 100, including the Int.MIN_VALUE that a
            // negative infinite ratio produces. This split matches the 縮/增 choice in
            // getEstimateVolumeStateString.
            when (volumeRatio.toPercentage()) {
                in Int.MIN_VALUE..99 -> {
                    textAndIconFall
                }
                100 -> textAndIconPrimary
                else -> textAndIconRise
            }
        }
    }
}

/**
 * Rounds up, so any fraction above a whole percent moves to the next one: 0.981 gives 98.1, shown
 * as 99. Because of this, a ratio just over 0.99 already counts as 100. The ratio is scaled as the
 * decimal it prints as, so 1.1 gives 110, and NaN gives 0.
 */
fun Double.toPercentage(): Int {
    // Double.toBigDecimal goes through the string form, which fails for NaN and infinities, so
    // those take the ceil path instead. Positive infinity saturates to Int.MAX_VALUE and negative
    // infinity to Int.MIN_VALUE.
    if (!isFinite()) return ceil(this * 100).toInt()
    // Scaling the decimal form avoids binary error. In Double, 1.1 * 100 is slightly above 110, so
    // ceil would give 111, while this path gives 110.
    return toBigDecimal().movePointRight(2).setScale(0, RoundingMode.CEILING).toInt()
}


/**
 * In-market with ratio 1.2: the label shows 增 in the rise color next to "20%".
 */
@Preview
@Composable
private fun StockVolumeViewWithIncreaseEstimatePreview() {
    PublicFeatureTheme {
        StockVolumeRow(
            totalVolume = 999352,
            dealAmount = 3999352,
            totalRatio = 1.2,
            estimateRatio = 1.2,
            stockMarketTradingType = StockMarketTradingType.InMarketTrading
        )
    }
}

/**
 * The estimate of 0.98 wins over totalRatio 1.0, giving 98, so the label shows 縮 in the fall color
 * next to "2%".
 */
@Preview
@Composable
private fun StockVolumeViewWithDecreaseEstimatePreview() {
    PublicFeatureTheme {
        StockVolumeRow(
            totalVolume = 9352,
            dealAmount = 362,
            totalRatio = 1.0,
            estimateRatio = 0.98,
            stockMarketTradingType = StockMarketTradingType.InMarketTrading
        )
    }
}

/**
 * Pre-market with every input null: both number texts show "-" and the label shows 增 in the
 * primary color.
 */
@Preview
@Composable
private fun StockVolumeViewEmptyPreview() {
    PublicFeatureTheme {
        StockVolumeRow(
            totalVolume = null,
            dealAmount = null,
            totalRatio = null,
            estimateRatio = null,
            stockMarketTradingType = StockMarketTradingType.PreMarketTrading
        )
    }
}
