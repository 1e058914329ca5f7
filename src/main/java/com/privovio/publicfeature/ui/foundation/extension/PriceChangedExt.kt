/*
 * Chooses rise, fall or neutral colours from LocalExtensionColorScheme based on the sign of a
 * price change. The limit helpers reuse that choice: when a limit is hit, the rise or fall colour
 * moves to the background and the text switches to the on-status colour.
 */
package com.privovio.publicfeature.ui.foundation.extension

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color

import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

/**漲跌文字顏色(紅綠上色)*/
@Composable
@ReadOnlyComposable
fun Number?.getPriceChangeColor(): Color {
    // Any Number is widened to Double so that ints, longs and decimals are all compared the same
    // way.
    val number = this?.toDouble()
    val colorExtension = LocalExtensionColorScheme.current
    return when {
        // Null, zero and NaN (which fails both comparisons) all fall back to the primary text
        // colour.
        number == null -> colorExtension.textAndIconPrimary
        number > 0 -> colorExtension.textAndIconRise
        number < 0 -> colorExtension.textAndIconFall
        else -> colorExtension.textAndIconPrimary
    }
}

/** 根據[isHitLimit]決定背景顏色 */
@Composable
fun priceLimitBackgroundColor(
    isHitLimit: Boolean, priceChange: Number?
): Color {
    return if (isHitLimit) priceChange.getPriceChangeColor() else Color.Transparent
}

/** 根據[isHitLimit]決定文字顏色 */
@Composable
fun priceLimitTextColor(
    isHitLimit: Boolean, priceChange: Number?
): Color {
    // This pairs with priceLimitBackgroundColor so that text stays readable on the coloured
    // background.
    return if (isHitLimit) LocalExtensionColorScheme.current.textAndIconOnStatus else priceChange.getPriceChangeColor()
}
