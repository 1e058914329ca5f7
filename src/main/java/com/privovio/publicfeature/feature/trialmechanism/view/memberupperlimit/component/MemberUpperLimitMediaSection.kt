/*
 * Shows a media block whose form depends on the media type: nothing for an empty list, one image,
 * a looping auto-advancing carousel for several images, or a Lottie or YouTube view built from the
 * first entry. The carousel is a pager with a huge virtual page count. Each page index is reduced
 * modulo the list size, both to pick its image and to pick the highlighted indicator bar. A
 * LaunchedEffect tied to the pager state moves one page forward every interval. Two previews
 * render the single image and the carousel, the latter with every image replaced by a gray
 * placeholder.
 */
package com.privovio.publicfeature.feature.trialmechanism.view.memberupperlimit.component

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil3.ColorImage
import coil3.Image
import coil3.ImageLoader
import coil3.compose.AsyncImage
import coil3.compose.AsyncImagePainter
import coil3.compose.AsyncImagePreviewHandler
import coil3.compose.LocalAsyncImagePreviewHandler
import coil3.compose.asPainter
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import com.privovio.publicfeature.feature.trialmechanism.view.memberupperlimit.data.MemberUpperLimitMediaType
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.ui.foundation.theme.ColorFF181818
import com.privovio.publicfeature.ui.foundation.theme.ColorFFCCCCCC
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

@Composable
internal fun MemberUpperLimitMediaSection(
    mediaList: List<String>,
    mediaType: MemberUpperLimitMediaType,
    carouselInterval: Int,
    modifier: Modifier = Modifier
) {
    // An empty list renders nothing, which also keeps first() below from throwing and the
    // carousel's modulo from dividing by zero.
    if (mediaList.isEmpty()) return
    when (mediaType) {
        MemberUpperLimitMediaType.Image -> {
            if (mediaList.size == 1) {
                MemberUpperLimitSingleImage(
                    imageUrl = mediaList.first(),
                    modifier = modifier
                )
            } else {
                MemberUpperLimitMediaCarousel(
                    imageUrls = mediaList,
                    carouselInterval = carouselInterval,
                    modifier = modifier
                )
            }
        }

        // Lottie and YouTube use only the first entry, so any further entries are ignored.
        MemberUpperLimitMediaType.Lottie -> {
            MemberUpperLimitLottieMedia(
                lottieUrl = mediaList.first(),
                modifier = modifier
            )
        }

        MemberUpperLimitMediaType.Youtube -> {
            MemberUpperLimitYoutubeVideo(
                url = mediaList.first(),
                modifier = modifier
            )
        }
    }
}

@Composable
private fun MemberUpperLimitSingleImage(
    imageUrl: String,
    modifier: Modifier = Modifier
) {
    // FillWidth keeps the image's own proportions, so the height follows the picture, unlike the
    // carousel's fixed aspect ratio.
    AsyncImage(
        model = imageUrl,
        contentDescription = null,
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(MEMBER_UPPER_LIMIT_MEDIA_CORNER_RADIUS)),
        contentScale = ContentScale.FillWidth
    )
}

@Composable
private fun MemberUpperLimitMediaCarousel(
    imageUrls: List<String>,
    carouselInterval: Int,
    modifier: Modifier = Modifier
) {
    // Start near the middle of a huge virtual page range, aligned to the first image, so the carousel can loop
    val initialPage = VIRTUAL_PAGE_CENTER - (VIRTUAL_PAGE_CENTER % imageUrls.size)
    // With 2 images, VIRTUAL_PAGE_CENTER is 1073741823, which leaves remainder 1, so initialPage
    // is 1073741822 and 1073741822 % 2 = 0 selects the first image.
    val pagerState = rememberPagerState(initialPage = initialPage) { VIRTUAL_PAGE_COUNT }
    // Keying on the interval and image count restarts the timer when either changes, and the loop
    // stops when the carousel leaves composition.
    LaunchedEffect(carouselInterval, imageUrls.size) {
        // A zero or negative interval turns auto-advance off, while swiping still works.
        if (carouselInterval <= 0) return@LaunchedEffect
        while (isActive) {
            // The interval is in seconds, so 3 waits 3000 ms. The wait starts only after the
            // previous slide finishes, because animateScrollToPage suspends until then.
            delay(carouselInterval.toLong() * MILLIS_PER_SECOND)
            // Any exception from the scroll is discarded, so the loop keeps going on the next tick
            // while still active.
            runCatching {
                // Moving to currentPage + 1 wraps from the last image back to the first through
                // the modulo mapping, without reaching the end of the virtual range in practice.
                pagerState.animateScrollToPage(
                    page = pagerState.currentPage + 1,
                    animationSpec = tween(
                        durationMillis = SLIDE_ANIMATION_DURATION_MILLIS,
                        easing = FastOutSlowInEasing
                    )
                )
            }
        }
    }
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(INDICATOR_TOP_SPACING),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Every page has the same width-to-height ratio, and Crop fills it whatever the source
        // image's shape.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1.7772021f)
                .clip(RoundedCornerShape(MEMBER_UPPER_LIMIT_MEDIA_CORNER_RADIUS))
                .testTagWithResourceId("purchase_alert_v4_carousel_view"),
            pageSpacing = PAGE_SPACING
        ) { page ->
            AsyncImage(
                model = imageUrls[page % imageUrls.size],
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        }
        // Reading currentPage here makes the indicator recompose on each page change. For example,
        // page 1073741823 with 2 images highlights index 1.
        MemberUpperLimitCarouselIndicator(
            totalCount = imageUrls.size,
            currentIndex = pagerState.currentPage % imageUrls.size
        )
    }
}

@Composable
private fun MemberUpperLimitCarouselIndicator(
    totalCount: Int,
    currentIndex: Int,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(INDICATOR_ITEM_SPACING),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Draws one bar per image, with the current one dark and the rest light gray.
        repeat(totalCount) { index ->
            Box(
                modifier = Modifier
                    .width(INDICATOR_ITEM_WIDTH)
                    .height(INDICATOR_ITEM_HEIGHT)
                    .background(
                        color = if (index == currentIndex) ColorFF181818 else ColorFFCCCCCC,
                        shape = RoundedCornerShape(INDICATOR_ITEM_CORNER_RADIUS)
                    )
            )
        }
    }
}

@Preview
@Composable
private fun MemberUpperLimitMediaSectionPreview() {
    PublicFeatureTheme(themeType = ThemeType.SuperTrend) {
        // Previews the single-image layout inside the app theme.
        MemberUpperLimitSingleImage(
            imageUrl = "https://example.com/preview_image.jpg"
        )
    }
}

@Preview
@Composable
private fun MemberUpperLimitMediaSectionCarouselPreview() {
    // Renders every image as a plain gray placeholder in previews
    val previewHandler = object : AsyncImagePreviewHandler {
        // Answers every image request with a success state holding a gray ColorImage, so the
        // carousel preview always has something to draw.
        override suspend fun handle(
            imageLoader: ImageLoader,
            request: ImageRequest
        ): AsyncImagePainter.State {
            val image: Image = ColorImage(Color.Gray.toArgb())
            return AsyncImagePainter.State.Success(
                image.asPainter(request.context),
                SuccessResult(image = image, request = request)
            )
        }
    }
    PublicFeatureTheme(themeType = ThemeType.SuperTrend) {
        // Supplying the handler through the composition local makes each AsyncImage in the
        // carousel use it.
        CompositionLocalProvider(LocalAsyncImagePreviewHandler provides previewHandler) {
            MemberUpperLimitMediaCarousel(
                imageUrls = listOf(
                    "https://example.com/mediaCarousel/preview_image_1.jpg",
                    "https://example.com/mediaCarousel/preview_image_2.jpg"
                ),
                carouselInterval = 3
            )
        }
    }
}

/**
 * The largest Int as page count lets the user swipe in either direction for as long as needed.
 */
private const val VIRTUAL_PAGE_COUNT = Int.MAX_VALUE
private const val VIRTUAL_PAGE_CENTER = VIRTUAL_PAGE_COUNT / 2
/**
 * Converts carouselInterval seconds into the milliseconds delay expects.
 */
private const val MILLIS_PER_SECOND = 1000L
private const val SLIDE_ANIMATION_DURATION_MILLIS = 500
private val PAGE_SPACING = 20.dp
private val INDICATOR_TOP_SPACING = 8.dp
private val INDICATOR_ITEM_WIDTH = 22.dp
private val INDICATOR_ITEM_HEIGHT = 4.dp
private val INDICATOR_ITEM_CORNER_RADIUS = 2.dp
private val INDICATOR_ITEM_SPACING = 6.dp
