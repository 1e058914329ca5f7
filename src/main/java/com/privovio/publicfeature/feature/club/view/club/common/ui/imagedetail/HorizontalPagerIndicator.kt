/*
 * Draws a row of round dots driven by a PagerState. The row reads pageCount and currentPage while
 * composing, so it recomposes and moves the highlight when the pager changes page.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui.imagedetail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * One dot per page of the pager; the current page's dot takes activeColor.
 */
@Composable
fun HorizontalPagerIndicator(
    pagerState: PagerState,
    modifier: Modifier = Modifier,
    activeColor: Color,
    inactiveColor: Color,
    indicatorSize: Dp = 8.dp,
    spacing: Dp = 8.dp
) {
    // spacedBy puts the gap only between dots, so n dots span n*indicatorSize + (n-1)*spacing;
    // with the defaults, 3 dots are 3*8 + 2*8 = 40.dp wide.
    Row(modifier = modifier, horizontalArrangement = Arrangement.spacedBy(spacing)) {
        // When pageCount is 0 nothing is drawn, and at most one index can equal currentPage.
        repeat(pagerState.pageCount) { page ->
            Box(
                Modifier
                    .size(indicatorSize)
                    .background(if (page == pagerState.currentPage) activeColor else inactiveColor, CircleShape)
            )
        }
    }
}
