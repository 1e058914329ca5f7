/*
 * Shows images in a full-screen horizontal pager with one zoomable image per page, and a tap on
 * the pager toggles top and bottom overlays. The overlays read the same pager state, so they
 * follow swipes: the top one gets the state itself and the bottom one gets the image on the
 * current page.
 */
package com.privovio.publicfeature.feature.imagebrowser.view.common

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier

import com.privovio.publicfeature.feature.imagebrowser.view.browser.ImageBrowserViewModel
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

/**
 * 圖片瀏覽頁面，點擊圖片可切換上下方資訊列的顯示
 *
 * @param images 圖片連結
 * @param initIndex 初始要顯示的圖片
 * @param onExitClick 點選離開
 */
@Composable
internal fun ImageBrowser(
    images: List<String>,
    initIndex: Int,
    showOptions: Boolean,
    onExitClick: () -> Unit,
    viewModel: ImageBrowserViewModel,
    modifier: Modifier = Modifier
) {
    // The page count is read through a lambda from images.size, so it follows the list it is
    // given.
    val pagerState = rememberPagerState(
        initialPage = initIndex,
        pageCount = { images.size }
    )

    // Overlays start visible, and rememberSaveable keeps the toggle across configuration changes.
    val isOverlayVisible = rememberSaveable { mutableStateOf(true) }
    val extensionColorScheme = LocalExtensionColorScheme.current
    Box(
        modifier = modifier
            .fillMaxSize()
    ) {
        val interactionSource =
            remember { MutableInteractionSource() }
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxSize()
                .background(extensionColorScheme.surfaceBackground1)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = { isOverlayVisible.value = !isOverlayVisible.value }
                )
        ) { page ->
            ZoomableCoilImage(image = images[page])
        }

        if (isOverlayVisible.value) {
            TopImageOverlay(
                pagerState = pagerState,
                onExitClick = onExitClick
            )

            // Indexing by currentPage changes the image as the user swipes, and it needs a
            // non-empty list.
            BottomImageOverlay(
                image = images[pagerState.currentPage],
                showOptions = showOptions,
                viewModel = viewModel
            )
        }
    }
}
