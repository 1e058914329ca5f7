/*
 * Draws a fixed-size ad banner with rounded corners. It creates one pager state and hands it, with
 * the item list and callbacks, to CarouselView. In the same Box it layers a page indicator and a
 * close icon on top of the pager. The indicator reads the current page from that shared state, so
 * it tracks whatever page CarouselView is showing. Tapping the close icon only calls onClickClose,
 * since this composable keeps no shown or hidden state of its own. The previews wrap it in the
 * theme and replace network image loading with a solid red block.
 */
package com.privovio.publicfeature.ui.foundation.component.carousel.adcarousel

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil3.ColorImage
import coil3.Image
import coil3.ImageLoader
import coil3.compose.AsyncImagePainter
import coil3.compose.AsyncImagePreviewHandler
import coil3.compose.LocalAsyncImagePreviewHandler
import coil3.compose.asPainter
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import com.privovio.publicfeature.ui.foundation.component.carousel.CarouselView
import com.privovio.publicfeature.ui.foundation.component.carousel.data.CarouselItem
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * Starting in the middle of the virtual range leaves about a billion pages on each side, so
 * swiping either way never reaches an end. With 3 items, 1073741823 % 3 is 0, so the first item is
 * shown first.
 */
private const val INITIAL_PAGE = Int.MAX_VALUE / 2
/**
 * The pager is given this huge count instead of the real item count. Real positions are recovered
 * with a modulo by the list size.
 */
private const val VIRTUAL_PAGE_COUNT = Int.MAX_VALUE

/**
 * 廣告輪播圖
 *
 * @param carouselItemList 廣告的資訊
 * @param onClickCarousel 點擊廣告事件的回呼
 * @param onCarouselViewed 廣告可見事件的回呼
 * @param onClickClose 點擊廣告關閉鈕的回呼
 * @param modifier Modifier
 * @param isNeedAutoSlide 是否需要自動滑動的開關
 * @param autoSlideDurationMillis 如果自動滑動要開著的話，自動滑動的延遲時間
 * @param width 整體輪播圖的寬度
 * @param height 整體輪播圖的高度
 */
@Composable
fun AdCarouselView(
    carouselItemList: List<CarouselItem>,
    onClickCarousel: (CarouselItem) -> Unit,
    onCarouselViewed: (CarouselItem) -> Unit,
    onClickClose: () -> Unit,
    modifier: Modifier = Modifier,
    isNeedAutoSlide: Boolean = true,
    autoSlideDurationMillis: Long = 3000L,
    width: Dp = 351.dp,
    height: Dp = 100.dp
) {
    // The remembered state survives recomposition and is read by both CarouselView and
    // AdIndicator, so both see the same currentPage.
    val state = rememberPagerState(
        initialPage = INITIAL_PAGE,
        initialPageOffsetFraction = 0f,
        pageCount = { VIRTUAL_PAGE_COUNT }
    )
    // The 8 dp rounded clip applies to everything drawn inside the Box, pager pages and overlays
    // alike. Width and height default to 351 by 100 dp.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .size(width = width, height)
    ) {
        CarouselView(
            carouselItemList = carouselItemList,
            onClickCarousel = onClickCarousel,
            onCarouselViewed = onCarouselViewed,
            modifier = Modifier.testTagWithResourceId("ad_carousel_view"),
            isNeedAutoSlide = isNeedAutoSlide,
            autoSlideDurationMillis = autoSlideDurationMillis,
            pagerState = state
        )
        // This check keeps the modulo below away from an empty list, where a size of 0 would throw
        // on division by zero. It also hides the indicator for a single item. For example, page
        // 1073741825 with 3 items gives index 2.
        if (carouselItemList.size > 1) {
            // 圖片超過一張要顯示廣告的進度
            AdIndicator(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(6.dp),
                size = carouselItemList.size,
                currentIndex = state.currentPage % carouselItemList.size
            )
        }
        // 關閉的 X 按鈕
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = "Close",
            modifier = Modifier
                .padding(6.dp)
                .size(24.dp)
                .align(Alignment.TopEnd)
                .clip(CircleShape)
                .background(LocalExtensionColorScheme.current.buttonInverse)
                .padding(2.dp)
                .clickable { onClickClose.invoke() },
            tint = Color.White
        )
    }
}

@Preview
@Composable
private fun AdCarouselViewPreview() {
    // 預覽時以紅色色塊取代網路圖片
    val previewHandler = object : AsyncImagePreviewHandler {
        // The handler ignores the loader and the URL and answers every request at once, so the
        // preview needs no network.
        override suspend fun handle(
            imageLoader: ImageLoader,
            request: ImageRequest
        ): AsyncImagePainter.State {
            // Color.Red is converted to an ARGB int because ColorImage takes a packed colour
            // value.
            val image: Image = ColorImage(Color.Red.toArgb())
            // Returning a Success state that holds both a painter and a SuccessResult lets image
            // composables draw as if the load had finished.
            return AsyncImagePainter.State.Success(
                image.asPainter(request.context),
                SuccessResult(image, request)
            )
        }
    }
    // The theme is required because the close icon reads its background colour from
    // LocalExtensionColorScheme.
    PublicFeatureTheme {
        // Providing the handler through this composition local makes every async image below this
        // point use it in preview.
        CompositionLocalProvider(LocalAsyncImagePreviewHandler provides previewHandler) {
            AdCarouselView(
                // 你可以測試不同的 carouselItemList，單張圖片自然不會有廣告進度的 indicators
                carouselItemList = listOf(
                    CarouselItem(imageUrl = "https://fakeimg.pl/627X340/282828/eae0d0/?text=123", link = ""),
                ),
                onClickCarousel = {},
                onClickClose = {},
                onCarouselViewed = {}
            )
        }
    }
}

/**
 * 測試單張圖片
 */
@Preview
@Composable
private fun AdCarouselViewSingleItemPreview() {
    // 預覽時以紅色色塊取代網路圖片
    val previewHandler = object : AsyncImagePreviewHandler {
        override suspend fun handle(
            imageLoader: ImageLoader,
            request: ImageRequest
        ): AsyncImagePainter.State {
            val image: Image = ColorImage(Color.Red.toArgb())
            return AsyncImagePainter.State.Success(
                image.asPainter(request.context),
                SuccessResult(image, request)
            )
        }
    }
    PublicFeatureTheme {
        CompositionLocalProvider(LocalAsyncImagePreviewHandler provides previewHandler) {
            // With one item the size is 1, so the indicator branch is skipped and only the banner
            // and close icon appear.
            AdCarouselView(
                carouselItemList = listOf(
                    CarouselItem(imageUrl = "https://fakeimg.pl/627X340/282828/eae0d0/?text=123", link = ""),
                ),
                onClickCarousel = {},
                onClickClose = {},
                onCarouselViewed = {}
            )
        }
    }
}
