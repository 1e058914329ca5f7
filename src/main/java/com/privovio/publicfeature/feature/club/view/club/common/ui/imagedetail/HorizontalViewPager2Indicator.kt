/*
 * Draws a page indicator for a ViewPager2State as a row of inactive dots with one active dot laid
 * over it. The active dot's horizontal offset is computed from the state's current position,
 * target position and scroll offset, so it moves between dots as the pager scrolls.
 * pageIndexMapping decides which dot a page lights, and the preview shows a ten-page state inside
 * the app theme.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui.imagedetail

import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.common.extension.publicFeatureThemeType
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import kotlin.math.abs
import kotlin.math.sign

/**
 * HorizontalViewPager2的目前頁面指示器
 *
 * @param viewPager2State HorizontalViewPager2的狀態
 * @param modifier 修飾符
 * @param pageCount Pager有幾頁
 * @param pageIndexMapping 有時候需要根據不同的情況去顯示指示器，預設為0..PageCount的原本順序
 * @param activeColor 正在顯示的圓點顏色
 * @param inactiveColor 非顯示中的圓點顏色，預設為[activeColor]搭配ContentAlpha.disabled的透明度
 * @param indicatorWidth 指示器寬度
 * @param indicatorHeight 指示器高度
 * @param spacing 指示器之間的空隙
 * @param indicatorShape 指示器形狀，預設為圓形
 */
@Composable
fun HorizontalViewPager2Indicator(
    viewPager2State: ViewPager2State,
    modifier: Modifier = Modifier,
    pageCount: Int = viewPager2State.pageCount,
    pageIndexMapping: (Int) -> Int = { it },
    activeColor: Color = LocalContentColor.current.copy(LocalContentAlpha.current),
    inactiveColor: Color = activeColor.copy(alpha = ContentAlpha.disabled),
    indicatorWidth: Dp = 8.dp,
    indicatorHeight: Dp = indicatorWidth,
    spacing: Dp = indicatorWidth,
    indicatorShape: Shape = CircleShape
) {
    // Each page step in pixels is dot width plus spacing, which matches the Row's spacedBy gap, so
    // whole positions land exactly on an inactive dot; with 8dp width, 8dp spacing and density 2,
    // one step is 32px.
    val indicatorWidthPxOffset = with(LocalDensity.current) { indicatorWidth.roundToPx() }
    val spacingPxOffset = with(LocalDensity.current) { spacing.roundToPx() }
    // CenterStart pins both the row and the active dot to the left edge, so an offset of 0 sits on
    // the first dot.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.CenterStart
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(spacing),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // One inactive dot per page; a pageCount of zero draws none.
            repeat(pageCount) {
                Box(
                    modifier = Modifier
                        .size(indicatorWidth, indicatorHeight)
                        .background(inactiveColor, indicatorShape)
                )
            }
        }
        Box(modifier = Modifier
            .offset {
                // The second index is the next page toward targetPosition: sign turns compareTo
                // into -1, 0 or 1, and when target equals current both indices match and the dot
                // stays still.
                val firstIndicatorIndex = pageIndexMapping(viewPager2State.currentPosition)
                val secondIndicatorIndex =
                    pageIndexMapping(viewPager2State.currentPosition + viewPager2State.targetPosition.compareTo(viewPager2State.currentPosition).sign)
                // 依滑動比例在目前頁與目標頁之間插值，並限制在有效的頁面範圍內
                val indicatorPosition = (firstIndicatorIndex +
                    (secondIndicatorIndex - firstIndicatorIndex) * abs(viewPager2State.currentOffSet))
                    .coerceIn(0f, maxOf(pageCount - 1, 0).toFloat())
                // Worked example with identity mapping: current 2, target 3, offset 0.5 gives 2 +
                // (3 - 2) * 0.5 = 2.5, and 2.5 * 32px = 80px.
                IntOffset(
                    (indicatorPosition * (spacingPxOffset + indicatorWidthPxOffset)).toInt(), 0
                )
            }
            .size(indicatorWidth, indicatorHeight)
            .background(activeColor, indicatorShape)
        )
    }
}

@Composable
@Preview
private fun HorizontalViewPager2IndicatorPreview() {
    PublicFeatureTheme(publicFeatureThemeType) {
        // Only the page count is set, so the indicator uses its default 8dp dots and content
        // colors.
        val pageState = rememberViewPager2State(pageCount = 10)
        HorizontalViewPager2Indicator(viewPager2State = pageState)
    }
}
