/*
 * Renders CarouselWithIndicatorsView with the same two sample items as the plain carousel sample.
 */
package com.privovio.publicfeature.ui.foundation.component.carousel

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.ui.foundation.component.carousel.data.CarouselItem

@Composable
private fun CarouselWithIndicatorsViewPreview() {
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
    // Only the width is set; unlike the plain carousel sample, no height, background or pager
    // state is supplied here.
    val modifier = Modifier.fillMaxWidth()
    // Both callbacks discard their argument, so taps and view events have no effect.
    CarouselWithIndicatorsView(
        carouselItemList = carouselItems,
        onClickCarousel = { _ -> },
        onCarouselViewed = { _ -> },
        modifier = modifier,
    )
}
