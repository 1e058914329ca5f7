/*
 * Shared building blocks for real-time statistic cells. Two text composables give values the same
 * font size, weight and line height. A set of color pickers maps a label, a price difference, a
 * transaction side or a ratio to the theme's rise, fall or primary color. Every picker reads
 * LocalExtensionColorScheme, so each must run inside composition under a theme that provides it.
 */
package com.privovio.publicfeature.ui.foundation.component.realtimestatistic.cell

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em

import com.privovio.publicfeature.domain.usecase.realtimestatistic.data.RealtimeStatisticData
import com.privovio.publicfeature.ui.foundation.component.realtimestatistic.data.RealtimeStatisticCell
import com.privovio.publicfeature.ui.foundation.extension.getPriceChangeColor
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

const val ONE_HUNDRED_MILLION = 100_000_000.0

const val ONE_THOUSAND = 1_000

/**
 * This is an inclusive upper bound for volumeRatioThresholdColor: a ratio of 20.0 gets the rise
 * color, while 19.9 stays primary.
 */
const val VOLUME_RATIO_RISE_THRESHOLD = 20.0

/**
 * This is an inclusive lower bound: a ratio of -20.3 is at or below it, so it gets the fall color.
 */
const val VOLUME_RATIO_FALL_THRESHOLD = -20.0

/**
 * The tag comes from the label's runtime class simple name, so VolumeRatio gives
 * "realtime_statistic_VolumeRatio_textView". Renaming a label type changes its tag.
 */
fun RealtimeStatisticCell.Label.toValueTestTag() =
    "realtime_statistic_${this::class.simpleName}_textView"

@Composable
internal fun ValueText(
    text: String,
    color: Color,
    modifier: Modifier = Modifier,
) {
    Text(
        modifier = modifier,
        text = text,
        color = color,
        fontSize = 16.textDp,
        fontWeight = FontWeight.W400,
        lineHeight = 1.2.em,
    )
}

@Composable
internal fun LimitPriceText(
    text: String,
    backgroundColor: Color,
    modifier: Modifier = Modifier,
) {
    // The text is always the primary color, so the caller signals direction only through
    // backgroundColor.
    val scheme = LocalExtensionColorScheme.current
    Text(
        modifier = modifier
            .background(backgroundColor, RoundedCornerShape(2.dp))
            .padding(horizontal = 4.dp),
        text = text,
        color = scheme.textAndIconPrimary,
        fontSize = 16.textDp,
        fontWeight = FontWeight.W400,
        lineHeight = 1.2.em,
    )
}

@Composable
internal fun relativePriceChangeColor(price: Double?, referencePrice: Double?): Color {
    // If either price is missing, the text stays primary instead of implying a direction.
    if (price == null || referencePrice == null) return LocalExtensionColorScheme.current.textAndIconPrimary
    // Only the difference is passed on; for example, 101.0 against 100.0 hands 1.0 to
    // getPriceChangeColor.
    return (price - referencePrice).getPriceChangeColor()
}

@Composable
@ReadOnlyComposable
internal fun RealtimeStatisticCell.Label.countColor(): Color {
    val scheme = LocalExtensionColorScheme.current
    // Limit-up counts share the rise color with growing counts, and limit-down counts share the
    // fall color with falling counts. Any other label falls back to primary.
    return when (this) {
        RealtimeStatisticCell.Label.GrowingCount,
        RealtimeStatisticCell.Label.LimitUpCount -> scheme.textAndIconRise

        RealtimeStatisticCell.Label.FallingCount,
        RealtimeStatisticCell.Label.LimitDownCount -> scheme.textAndIconFall

        else -> scheme.textAndIconPrimary
    }
}

@Composable
@ReadOnlyComposable
internal fun RealtimeStatisticCell.Label.volumeColor(): Color {
    val scheme = LocalExtensionColorScheme.current
    // Buy and Outer volumes show as rise, while Sell and Inner show as fall.
    return when (this) {
        RealtimeStatisticCell.Label.Buy,
        RealtimeStatisticCell.Label.Outer,
        -> scheme.textAndIconRise

        RealtimeStatisticCell.Label.Sell,
        RealtimeStatisticCell.Label.Inner -> scheme.textAndIconFall

        else -> scheme.textAndIconPrimary
    }
}

@Composable
@ReadOnlyComposable
internal fun RealtimeStatisticData.RealtimeTransactionType?.dealDirectionColor(): Color {
    val scheme = LocalExtensionColorScheme.current
    // Bid maps to fall and Ask to rise. A null type is handled like Neutral, so a missing type
    // still yields a color.
    return when (this) {
        RealtimeStatisticData.RealtimeTransactionType.Bid -> scheme.textAndIconFall
        RealtimeStatisticData.RealtimeTransactionType.Ask -> scheme.textAndIconRise
        RealtimeStatisticData.RealtimeTransactionType.Neutral,
        null,
        -> scheme.textAndIconPrimary
    }
}

@Composable
internal fun Double?.volumeRatioThresholdColor(): Color {
    val scheme = LocalExtensionColorScheme.current
    if (this == null) return scheme.textAndIconPrimary
    // Both thresholds are inclusive, so only values strictly between -20 and 20 stay primary.
    return when {
        this >= VOLUME_RATIO_RISE_THRESHOLD -> scheme.textAndIconRise
        this <= VOLUME_RATIO_FALL_THRESHOLD -> scheme.textAndIconFall
        else -> scheme.textAndIconPrimary
    }
}
