/*
 * Renders CarouselView with two sample items and a pager state that starts on the first page with
 * no offset. Both callbacks ignore their argument, so the composable exercises layout and paging
 * only.
 */
package com.privovio.publicfeature.ui.foundation.component.carousel

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.ui.foundation.component.carousel.data.CarouselItem
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

@Composable
private fun CarouselViewPreview() {
    val carouselItems = listOf(
        CarouselItem(
            imageUrl = "https://i.imgur.com/Z3Dk5BV.png",
            link = "https://links.example/promo-a"
        ),
        CarouselItem(
            imageUrl = "https://i.imgur.com/iO7tRQr.png",
            link = "https://links.example/promo-b"
        ),
    )
    // Fixes the strip at full width and 145 dp tall, filled with the surface color of the current
    // extension color scheme.
    val modifier = Modifier
        .fillMaxWidth()
        .height(145.dp)
        .background(LocalExtensionColorScheme.current.surfacePrimary)
    val pagerState: PagerState =
        rememberPagerState(
            initialPage = 0,
            initialPageOffsetFraction = 0f,
        ) {
            // Page count is the literal 2, not carouselItems.size, so changing the item list means
            // changing this too.
            2
        }
    CarouselView(
        carouselItemList = carouselItems,
        onClickCarousel = { _ -> },
        onCarouselViewed = { _ -> },
        pagerState = pagerState,
        modifier = modifier,
    )
}
