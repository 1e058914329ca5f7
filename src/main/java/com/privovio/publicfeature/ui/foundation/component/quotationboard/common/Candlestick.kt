/*
 * Draws one price candle as a Compose composable in a fixed box, defaulting to 10×52 dp.
 * Candlestick checks the four prices first: if any is null, or all four are equal, it draws the
 * flat DefaultCandleStick placeholder. Otherwise it scales the body and upper wick by their share
 * of the high–low range. getCandlestickColor picks rise, fall or neutral colour from close minus
 * open, and both the wick line and the body use that colour.
 */
package com.privovio.publicfeature.ui.foundation.component.quotationboard.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import kotlin.math.abs
import kotlin.math.max

/**
 * Default candle size in dp units, applied through .dp.
 */
private const val CANDLESTICK_HEIGHT = 52
private const val CANDLESTICK_WIDTH = 10

/**
 * Render a candlestick chart.
 *
 * @param openingPrice The opening price of the candlestick.
 * @param highestPrice The highest price of the candlestick.
 * @param lowestPrice The lowest price of the candlestick.
 * @param closePrice The closing price of the candlestick.
 * @param modifier Modifier for this Composable.
 * @param candleWidth candle width
 * @param candleHeight candle height
 */
@Composable
fun Candlestick(
    openingPrice: Double?,
    highestPrice: Double?,
    lowestPrice: Double?,
    closePrice: Double?,
    modifier: Modifier = Modifier,
    candleWidth: Int = CANDLESTICK_WIDTH,
    candleHeight: Int = CANDLESTICK_HEIGHT
) {
    // A missing price makes the candle drawable only as the neutral placeholder.
    if (openingPrice == null || highestPrice == null || lowestPrice == null || closePrice == null) {
        DefaultCandleStick(modifier, candleWidth, candleHeight)
        return
    }
    // The sign of close minus open decides the colour: positive is rise, negative is fall, zero is
    // neutral.
    val priceDiff = closePrice - openingPrice
    val candlestickColor = getCandlestickColor(priceDiff)
    // 十字線
    if (priceDiff == 0.0) {
        // Since the diff is zero, open equals close, so this only adds high == low == open; such a
        // candle has no range to scale against.
        if (openingPrice == highestPrice && openingPrice == lowestPrice && openingPrice == closePrice) {
            DefaultCandleStick(modifier, candleWidth, candleHeight)
            return
        }
    }
    // Example with height 52, high 110, low 100, open 102, close 108: the range is 10 and the body
    // is 6, so the body is 52 × 0.6 = 31.2 dp.
    val totalPriceRange = highestPrice - lowestPrice
    val sticksPriceRange = abs(openingPrice - closePrice)
    val sticksMinHeight = 1
    // 一般K線
    val sticksHeight: Float = if (sticksPriceRange > 0) {
        (candleHeight * (sticksPriceRange / totalPriceRange)).toFloat()
    } else {
        // An open equal to close still gets a 1 dp body so it stays visible.
        sticksMinHeight.toFloat()
    }
    // 上影線
    val higherLineHeight =
        (candleHeight * ((highestPrice - max(openingPrice, closePrice)) / totalPriceRange)).toFloat()
            .takeIf { it >= 0 } ?: 0f
    // Both children align to TopCenter: a 1 dp full-height line forms both wicks, and the body is
    // laid over it.
    Box(
        modifier = modifier
            .width(candleWidth.dp)
            .height(candleHeight.dp),
        contentAlignment = Alignment.TopCenter
    ) {
        // 線
        Spacer(
            modifier = Modifier
                .width(1.dp)
                .height(candleHeight.dp)
                .background(candlestickColor)
        )
        // K棒
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .padding(top = higherLineHeight.dp),
            contentAlignment = Alignment.TopCenter
        ) {
            // The body starts below the upper-wick padding, and the line left visible beneath it
            // reads as the lower wick.
            Spacer(
                modifier = Modifier
                    .width(candleWidth.dp)
                    .height(sticksHeight.dp)
                    .background(candlestickColor)
            )
        }
    }
}

@Composable
private fun getCandlestickColor(value: Number): Color {
    val diff = value.toDouble()
    val colorScheme = LocalExtensionColorScheme.current
    return when{
        diff > 0 -> colorScheme.textAndIconRise
        diff < 0 -> colorScheme.textAndIconFall
        else -> colorScheme.borderSecondary
    }
}


/**
 * Render a default candlestick shape.
 */
@Composable
private fun DefaultCandleStick(
    modifier: Modifier = Modifier,
    candleWidth: Int = CANDLESTICK_WIDTH,
    candleHeight: Int = CANDLESTICK_HEIGHT
) {
    // The placeholder is a 1 dp horizontal line centred vertically, in the neutral border colour.
    Box(
        modifier = modifier
            .width(candleWidth.dp)
            .height(candleHeight.dp),
        contentAlignment = Alignment.Center
    ) {
        Spacer(
            modifier = Modifier
                .width(candleWidth.dp)
                .height(1.dp)
                .background(color = LocalExtensionColorScheme.current.borderSecondary)
        )
    }
}
