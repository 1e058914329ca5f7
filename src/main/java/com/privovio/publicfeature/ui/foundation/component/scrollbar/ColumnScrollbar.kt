package com.privovio.publicfeature.ui.foundation.component.scrollbar

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt

/**
 * Content with a scrollbar on its right edge. The content scrolls with [state] (it applies
 * verticalScroll with it itself); the thumb's height is the visible share of the content and its
 * position follows the scroll position. With [showTracked] the thumb runs on a track in
 * [trackedColor]. Nothing is drawn while the content fits.
 */
@Composable
fun ColumnScrollbar(
    state: ScrollState,
    modifier: Modifier = Modifier,
    showTracked: Boolean = false,
    thumbColor: Color = Color.Gray,
    trackedColor: Color = Color.Transparent,
    thickness: Dp = 4.dp,
    padding: Dp = 4.dp,
    content: @Composable () -> Unit
) {
    Box(modifier = modifier) {
        content()
        BoxWithConstraints(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .fillMaxHeight()
                .padding(end = padding)
                .width(thickness)
        ) {
            val viewport = constraints.maxHeight.toFloat()
            val maxValue = state.maxValue
            if (maxValue <= 0 || maxValue == Int.MAX_VALUE || viewport <= 0f) return@BoxWithConstraints
            val thumbHeight = viewport * viewport / (viewport + maxValue)
            val thumbOffset = (viewport - thumbHeight) * state.value / maxValue
            if (showTracked) {
                Box(modifier = Modifier.fillMaxSize().background(trackedColor, CircleShape))
            }
            Box(
                modifier = Modifier
                    .offset { IntOffset(0, thumbOffset.roundToInt()) }
                    .height(with(LocalDensity.current) { thumbHeight.toDp() })
                    .fillMaxWidth()
                    .background(thumbColor, CircleShape)
            )
        }
    }
}
