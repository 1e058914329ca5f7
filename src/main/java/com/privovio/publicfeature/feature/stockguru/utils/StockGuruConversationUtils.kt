/*
 * Provides styling helpers that paint backgrounds, borders and text with the same four-stop
 * horizontal gold gradient, plus mappers that turn authorization levels and trend alert types into
 * fixed log strings. Each of the three style extensions builds its own identical
 * Brush.linearGradient, so a palette change must be made in all three. The mappers are when
 * expressions with no else branch, so adding a subtype to AppAuthorization or StockTrendAlertType
 * stops compilation until a string is chosen here.
 */
package com.privovio.publicfeature.feature.stockguru.utils

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.domain.model.data.AppAuthorization
import com.privovio.publicfeature.feature.stockguru.model.response.holdingssuggestion.alert.StockTrendAlertType
import com.privovio.publicfeature.ui.foundation.theme.ColorFFD79F45
import com.privovio.publicfeature.ui.foundation.theme.ColorFFE5B45E
import com.privovio.publicfeature.ui.foundation.theme.ColorFFF5CB79
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFEBCB

/**
 * The gradient runs from x=0 to x=300 px at y=0, so it is horizontal. Past 300 px the default
 * clamp tile mode repeats the last color, so wider elements end in a flat band.
 */
fun Modifier.vipGoldGradientBackground(): Modifier {
    return background(
        brush = Brush.linearGradient(
            colors = listOf(
                ColorFFD79F45,
                ColorFFFFEBCB,
                ColorFFE5B45E,
                ColorFFF5CB79
            ),
            start = Offset(0f, 0f),
            end = Offset(300f, 0f)
        )
    )
}

/**
 * Defaults to a 1 dp stroke on a 4 dp rounded shape. The brush matches vipGoldGradientBackground,
 * so a border and a fill applied together line up in color.
 */
fun Modifier.vipGoldGradientBorder(width: Dp = 1.dp, shape: Shape = RoundedCornerShape(4.dp)): Modifier {
    return border(
        border = BorderStroke(
            width = width,
            brush = Brush.linearGradient(
                colors = listOf(
                    ColorFFD79F45,
                    ColorFFFFEBCB,
                    ColorFFE5B45E,
                    ColorFFF5CB79
                ),
                start = Offset(0f, 0f),
                end = Offset(300f, 0f)
            )
        ),
        shape = shape
    )
}

/**
 * Returns a copy of the receiver with the gradient as its text brush and all other style fields
 * kept; the receiver itself is left unchanged.
 */
fun TextStyle.vipGoldTextStyle(): TextStyle {
    return copy(
        brush = Brush.linearGradient(
            colors = listOf(
                ColorFFD79F45,
                ColorFFFFEBCB,
                ColorFFE5B45E,
                ColorFFF5CB79
            ),
            start = Offset(0f, 0f),
            end = Offset(300f, 0f)
        )
    )
}

/**
 * Any Vip1 instance logs as VIP whatever its data, while Civilian is matched as a single object.
 */
fun AppAuthorization.getLogType(): String {
    return when (this) {
        is AppAuthorization.Vip1 -> "VIP"
        AppAuthorization.Civilian -> "Free"
    }
}

/**
 * Each value maps to a fixed camel-case string. SidewaysConsolidation's string spells sideWays
 * with a capital W, so the log value is not simply the name with a lowercase first letter.
 */
fun StockTrendAlertType.getLogFrom(): String {
    return when (this) {
        StockTrendAlertType.SidewaysConsolidation -> "sideWaysConsolidation"
        StockTrendAlertType.StrongObservation -> "strongObservation"
        StockTrendAlertType.WatchForWeakness -> "watchForWeakness"
        StockTrendAlertType.MidLongTermStable -> "midLongTermStable"
    }
}
