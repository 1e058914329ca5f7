/*
 * Supplies the default building blocks for a tab row whose tabs can differ in width: a background,
 * a divider, two indicator styles and a modifier that moves an indicator to the selected tab. Each
 * composable draws a single Box or a Material divider inside whatever space the caller's modifier
 * allows. The shape and border parameters work together so that the fill and the border follow the
 * same outline. The tabIndicatorOffset modifier reads a TabPosition's left edge and width and
 * animates both, so an indicator placed with it slides and resizes when the selected tab changes.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.primarySurface
import androidx.compose.material.Divider as MaterialDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal object NonFixedSizeTabRowDefaults {
    /**
     * default tab indicator height
     */
    private val IndicatorHeight = 2.dp

    /**
     * default tab indicator corner size
     */
    private val IndicatorCornerSize = CornerSize(8.dp)

    /**
     * default tab row padding
     */
    val TabRowPadding: Dp = 16.dp

    /**
     * default tab divider thickness
     */
    private val DividerThickness = 1.dp

    /**
     * default tab divider's opacity
     */
    private const val DividerOpacity = 0.12f

    /**
     * background implemented by [Box] modifier.[Modifier.background], default primary surface color, shape default [RectangleShape]
     */
    @Composable
    fun Background(
        modifier: Modifier = Modifier,
        color: Color = MaterialTheme.colors.primarySurface,
        shape: Shape = RectangleShape,
        border: BorderStroke? = null
    ) {
        // A null border adds an empty Modifier, which leaves the chain unchanged; otherwise the
        // border takes the same shape as the fill, so it follows any rounded corners.
        val borderModifier = border?.let { Modifier.border(it, shape) } ?: Modifier
        // The caller's modifier comes first, so any size it sets limits how far fillMaxHeight and
        // fillMaxWidth can stretch the background.
        Box(
            modifier = modifier
                .fillMaxHeight()
                .fillMaxWidth()
                .then(borderModifier)
                .background(
                    color = color,
                    shape = shape,
                )
                .clip(shape)
        )
    }

    @Composable
    fun Divider(
        modifier: Modifier = Modifier,
        thickness: Dp = DividerThickness,
        color: Color = LocalContentColor.current.copy(alpha = DividerOpacity)
    ) {
        MaterialDivider(
            modifier = modifier,
            color = color,
            thickness = thickness
        )
    }

    /**
     * tab indicator implement by [Box] modifier.[Modifier.background], default content color
     */
    @Composable
    fun Indicator(
        modifier: Modifier = Modifier,
        height: Dp = IndicatorHeight,
        color: Color = LocalContentColor.current,
        shape: Shape = RectangleShape
    ) {
        // The indicator's width comes from the incoming modifier. Combined with
        // tabIndicatorOffset, it takes the animated tab width, and its height defaults to 2dp.
        Box(
            modifier = modifier
                .fillMaxWidth()
                .height(height)
                .background(
                    color = color,
                    shape = shape
                )
        )
    }

    /**
     * tab indicator implement by [Box] modifier.[Modifier.background], default transparent, rounded corners
     */
    @Composable
    fun RoundRectangleIndicator(
        modifier: Modifier = Modifier,
        color: Color = Color.Transparent,
        cornerSize: CornerSize = IndicatorCornerSize,
        border: BorderStroke? = null
    ) {
        // A single CornerSize gives all four corners the same radius, 8dp by default.
        val shape = RoundedCornerShape(cornerSize)
        // The border's width and brush are applied again with the rounded shape, so the stroke
        // follows the rounded outline.
        val borderModifier =
            border?.let { Modifier.border(it.width, it.brush, shape) } ?: Modifier
        // With the default transparent color and no border, this draws nothing visible; it fills
        // the full height, so it can outline the whole tab rather than a bottom strip.
        Box(
            modifier = modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .background(
                    color = color,
                    shape = shape,
                )
                .then(borderModifier),
        )
    }

    /**
     * Default animated properties for modifier that defines the position & width of the TabIndicator
     */
    fun Modifier.tabIndicatorOffset(
        currentTabPosition: TabPosition
    ): Modifier = composed(
        inspectorInfo = debugInspectorInfo {
            // The name and value appear only in inspector tooling and do not affect layout.
            name = "tabIndicatorOffset"
            value = currentTabPosition
        }
    ) {
        // The width and the left edge use identical 250ms FastOutSlowIn tweens, so they move in
        // step. On first composition, animateDpAsState starts at the target, so nothing animates
        // until the position changes.
        val currentTabWidth by animateDpAsState(
            currentTabPosition.width,
            tween(
                durationMillis = 250,
                easing = FastOutSlowInEasing
            )
        )
        val indicatorOffset by animateDpAsState(
            currentTabPosition.left,
            tween(
                durationMillis = 250,
                easing = FastOutSlowInEasing
            )
        )
        // wrapContentSize(BottomStart) pins the indicator to the row's bottom-left corner before
        // the offset and width apply; for example, a tab at left 120dp with width 80dp gives an
        // indicator spanning 120dp to 200dp.
        fillMaxWidth()
            .wrapContentSize(Alignment.BottomStart)
            .offset(x = indicatorOffset)
            .width(currentTabWidth)
    }
}
