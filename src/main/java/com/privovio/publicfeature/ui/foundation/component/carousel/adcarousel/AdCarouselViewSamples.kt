package com.privovio.publicfeature.ui.foundation.component.carousel.adcarousel

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.ui.foundation.component.carousel.data.CarouselItem

// Preview content with a single carousel item.
internal val adCarouselSingleItemPreview: @Composable () -> Unit = {
    val data = listOf(
        CarouselItem("https://picsum.photos/800/300?random=1", "https://www.adsite.example"),
    )
    AdCarouselView(
        data,
        { },
        { },
        {},
        Modifier
    )
}

// Preview content with several carousel items.
internal val adCarouselMultipleItemsPreview: @Composable () -> Unit = {
    val data = listOf(
        CarouselItem("https://picsum.photos/800/300?random=1", "https://www.adsite.example"),
        CarouselItem("https://picsum.photos/800/300?random=2", "https://www.adsite.example"),
        CarouselItem("https://picsum.photos/800/300?random=3", "https://www.adsite.example"),
        CarouselItem("https://picsum.photos/800/300?random=3", "https://www.adsite.example"),
    )
    AdCarouselView(
        data,
        { },
        { },
        {},
        Modifier.height(100.dp)
    )
}
