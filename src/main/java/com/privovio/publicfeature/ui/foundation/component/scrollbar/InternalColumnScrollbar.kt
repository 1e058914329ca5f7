/*
 * Draws a rounded scrollbar thumb whose height and offset come from a ScrollState's value and
 * maxValue, measured against containerHeight, and sets how opaque the thumb is from the scroll
 * state. A remembered hasScrolled flag is set by a LaunchedEffect when scrolling starts. The alpha
 * chosen from that flag and the scrolling state applies to the whole outer box. Inside it, the
 * thumb is a Box placed from the top by the computed offset.
 */
package com.privovio.publicfeature.ui.foundation.component.scrollbar

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

/**
 * A scrollbar thumb drawn over content that scrolls with [scrollState] elsewhere (it does not
 * scroll anything itself). The thumb is the visible share of [containerHeight] and follows the
 * scroll position; it shows [initialAlpha] until the first scroll, [pressColor] while scrolling and
 * [steadyColor] at rest. [hideScrollBarWhenScrolling] hides it during a scroll and
 * [showScrollBarWhenStopScroll] shows it fully once the scroll stops.
 */
@Composable
fun InternalColumnScrollbar(
    scrollState: ScrollState,
    containerHeight: Dp,
    modifier: Modifier = Modifier,
    steadyColor: Color = Color.Gray,
    pressColor: Color = Color.Gray,
    scrollBarWidth: Dp,
    scrollBarPaddingHorizontal: Dp,
    showScrollBarWhenStopScroll: Boolean = true,
    hideScrollBarWhenScrolling: Boolean = false,
    initialAlpha: Float = 1f
) {
    val scrolling = scrollState.isScrollInProgress
    var hasScrolled by remember { mutableStateOf(false) }
    // Keyed on scrolling, so the effect reruns each time the flag flips, but it only ever sets
    // hasScrolled to true and never resets it, so initialAlpha stops applying after the first
    // scroll.
    LaunchedEffect(scrolling) { if (scrolling) hasScrolled = true }
    // Scrolling is checked first, so hideScrollBarWhenScrolling applies even to the first scroll;
    // for example, with initialAlpha 0f and the defaults, alpha goes 0 before any scroll, 1 while
    // scrolling, and 1 after it stops.
    val alpha = when {
        scrolling -> if (hideScrollBarWhenScrolling) 0f else 1f
        !hasScrolled -> initialAlpha
        else -> if (showScrollBarWhenStopScroll) 1f else 0f
    }
    BoxWithConstraints(
        modifier = modifier
            .fillMaxHeight()
            .padding(horizontal = scrollBarPaddingHorizontal)
            .width(scrollBarWidth)
            .alpha(alpha)
    ) {
        val density = LocalDensity.current
        // ScrollState.value and maxValue are in pixels, so the viewport is converted to pixels
        // before they are mixed.
        val viewport = with(density) { containerHeight.toPx() }
        val maxValue = scrollState.maxValue
        // No thumb is drawn when there is nothing to scroll, or while maxValue is still
        // Int.MAX_VALUE (ScrollState's value before the content is measured); this also keeps the
        // divisions below away from zero.
        if (maxValue <= 0 || maxValue == Int.MAX_VALUE || viewport <= 0f) return@BoxWithConstraints
        // Thumb height is the visible share of the content (viewport + maxValue) times the
        // viewport: viewport 1000 px and maxValue 3000 give 1000*1000/4000 = 250 px.
        val thumbHeight = viewport * viewport / (viewport + maxValue)
        // The thumb travels over viewport minus its own height; with the numbers above and value
        // 1500, offset = 750*1500/3000 = 375 px, and at value 3000 the thumb's bottom reaches 1000
        // px.
        val thumbOffset = (viewport - thumbHeight) * scrollState.value / maxValue
        // The thumb's travel is measured against containerHeight, not this box's constraints, so
        // the two must match for the thumb to end at the box's bottom.
        Box(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .offset { IntOffset(0, thumbOffset.roundToInt()) }
                .height(with(density) { thumbHeight.toDp() })
                .fillMaxWidth()
                .background(if (scrolling) pressColor else steadyColor, CircleShape)
        )
    }
}
