/*
 * Shows a carousel with a row of dot indicators under it. One pager state is created here and
 * handed to CarouselView. The dots read the current page from that same state, so the highlighted
 * dot follows whatever page the carousel is showing. The click, view and auto-slide arguments pass
 * through unchanged, and the dot row is left out when there are fewer than two items.
 */
package com.privovio.publicfeature.ui.foundation.component.carousel

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.ui.foundation.component.carousel.data.CarouselItem
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF808080
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFF7800

/**
 * 跑馬燈區塊 ( 附帶指標 )
 *
 * @param carouselItemList 跑馬燈資料
 * @param onClickCarousel 點擊跑馬燈的 callback
 * @param onCarouselViewed 跑馬燈被看到的 callback
 * @param modifier modifier
 * @param isNeedAutoSlide 是否自動輪播
 * @param autoSlideDurationMillis 自動輪播間隔 ( 毫秒 )
 */
@Composable
fun CarouselWithIndicatorsView(
    carouselItemList: List<CarouselItem>,
    onClickCarousel: (CarouselItem) -> Unit,
    onCarouselViewed: (CarouselItem) -> Unit,
    modifier: Modifier = Modifier,
    isNeedAutoSlide: Boolean = true,
    autoSlideDurationMillis: Long = 5000
) {
    // The page count is given as a lambda that reads the list size, so the pager picks up the size
    // of the current list rather than a fixed number. The carousel and the dot loop both read this
    // one state.
    val state = rememberPagerState { carouselItemList.size }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // This view gets the same pagerState as the dots. Any page change it makes, by swipe or
        // auto-slide, moves the highlighted dot.
        CarouselView(
            carouselItemList = carouselItemList,
            onClickCarousel = onClickCarousel,
            onCarouselViewed = onCarouselViewed,
            pagerState = state,
            modifier = Modifier
                .fillMaxWidth()
                .height(145.dp)
                .background(LocalExtensionColorScheme.current.surfacePrimary),
            isNeedAutoSlide = isNeedAutoSlide,
            autoSlideDurationMillis = autoSlideDurationMillis
        )
        // With zero items or one item there is nothing to switch between, so no indicator row is
        // drawn.
        if (carouselItemList.size > 1) {
            // A height of 30dp minus 12dp of padding on top and bottom leaves 6dp, exactly the dot
            // size.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(30.dp)
                    .background(LocalExtensionColorScheme.current.surfaceBackground1)
                    .padding(
                        horizontal = 10.dp, vertical = 12.dp
                    ),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                for (index in carouselItemList.indices) {
                    // Reading currentPage here makes the row recompose on each page change. For
                    // example, with three items and currentPage 1, only the second dot gets the
                    // selected color.
                    val isSelected = index == state.currentPage
                    Box(
                        modifier = Modifier
                            .size(6.dp)
                            .background(
                                color = if (isSelected) {
                                    ColorFFFF7800
                                } else {
                                    ColorFF808080
                                }, shape = CircleShape
                            )
                    )
                    // Gaps go only between dots. Three dots take 3×6dp plus 2×6dp, which is 30dp.
                    if (index != carouselItemList.lastIndex) {
                        Spacer(modifier = Modifier.width(6.dp))
                    }
                }
            }
        }
    }
}

@Preview
@Composable
private fun CarouselWithIndicatorsViewPreview() {
    PublicFeatureTheme {
    }
}
