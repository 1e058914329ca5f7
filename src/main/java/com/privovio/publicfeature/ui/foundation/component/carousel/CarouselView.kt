package com.privovio.publicfeature.ui.foundation.component.carousel

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil3.ColorImage
import coil3.compose.AsyncImage
import coil3.compose.AsyncImagePainter
import coil3.compose.AsyncImagePreviewHandler
import coil3.compose.LocalAsyncImagePreviewHandler
import coil3.compose.asPainter
import coil3.request.SuccessResult
import com.privovio.publicfeature.ui.foundation.component.carousel.data.CarouselItem
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive

/**
 * Carousel.
 *
 * @param carouselItemList list of [CarouselItem].
 * @param onClickCarousel the callback of user touching.
 * @param onCarouselViewed push the carousel info which be viewed.
 * Just give you the carousel info and you must check how many one be viewed yourself.
 * @param pagerState personal pagerState.
 * @param modifier the modifier.
 * @param isNeedAutoSlide scroll automatically or not.
 * @param autoSlideDurationMillis the duration of scrolling one page to next.
 */
@Composable
fun CarouselView(
    carouselItemList: List<CarouselItem>,
    onClickCarousel: (carouselItem: CarouselItem) -> Unit,
    onCarouselViewed: (carouselItem: CarouselItem) -> Unit,
    pagerState: PagerState,
    modifier: Modifier = Modifier,
    isNeedAutoSlide: Boolean = true,
    autoSlideDurationMillis: Long = 5000,
) {
    // Zero or one item counts as single, which turns off both auto sliding and user swiping.
    val isSingleItem = carouselItemList.size <= 1
    val actualCarouselIndex by remember(carouselItemList.size) {
        // Maps the pager page to an item index, e.g. page 7 with 3 items gives index 1. Keyed on
        // the list size so the mapping is rebuilt when the item count changes.
        derivedStateOf {
            if (carouselItemList.isEmpty()) 0 else pagerState.currentPage % carouselItemList.size
        }
    }
    val viewedImageUrls = remember { linkedMapOf<String, Boolean>() }

    // Keyed on both flags, so the effect restarts whenever either one changes.
    LaunchedEffect(isNeedAutoSlide, isSingleItem) {
        if (!isNeedAutoSlide) return@LaunchedEffect
        if (isSingleItem) return@LaunchedEffect
        while (true) {
            delay(autoSlideDurationMillis)
            // Moves to the next page number, back to the first after the last page; the modulo
            // mapping turns every page into an item.
            try {
                pagerState.animateScrollToPage(
                    page = (pagerState.currentPage + 1) % pagerState.pageCount,
                    animationSpec = tween(
                        durationMillis = 500,
                        easing = FastOutSlowInEasing
                    )
                )
            } catch (e: CancellationException) {
                // A user drag cancels only this step; the loop ends only if the effect itself
                // is cancelled.
                ensureActive()
            }
        }
    }

    // Runs again each time the shown item changes, not on every page change.
    LaunchedEffect(actualCarouselIndex) {
        val carouselItem = carouselItemList.getOrNull(actualCarouselIndex) ?: return@LaunchedEffect
        // Items are deduplicated by image URL, so items sharing one URL are reported only once
        // while this composable stays in composition.
        if (viewedImageUrls.containsKey(carouselItem.imageUrl)) return@LaunchedEffect
        viewedImageUrls[carouselItem.imageUrl] = true
        onCarouselViewed(carouselItem)
    }

    HorizontalPager(
        state = pagerState,
        modifier = modifier,
        pageSize = PageSize.Fill,
        pageSpacing = 20.dp,
        userScrollEnabled = isSingleItem.not()
    ) { page ->
        if (carouselItemList.isEmpty()) return@HorizontalPager
        val carouselIndex = page % carouselItemList.size
        // Same modulo mapping as above, e.g. page 5 with 2 items shows item 1.
        val carouselItem = carouselItemList[carouselIndex]
        AsyncImage(
            model = carouselItem.imageUrl,
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .clickable { onClickCarousel(carouselItemList[carouselIndex]) },
            contentScale = ContentScale.Fit
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun CarouselWithIndicatorsViewPreview() {
    // Returns a solid red image for every request, so the preview renders without loading from the
    // network.
    val previewHandler = AsyncImagePreviewHandler { _, request ->
        val image = ColorImage(Color.Red.toArgb())
        AsyncImagePainter.State.Success(
            painter = image.asPainter(request.context),
            result = SuccessResult(
                image = image,
                request = request
            )
        )
    }
    PublicFeatureTheme {
        CompositionLocalProvider(
            LocalAsyncImagePreviewHandler provides previewHandler
        ) {

        }
    }
}
