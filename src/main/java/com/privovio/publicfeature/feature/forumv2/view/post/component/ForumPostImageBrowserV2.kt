/*
 * Shows a full-screen image browser: a top bar with position, close and delete controls sits above
 * a horizontal pager of zoomable images. Deleting records a target page and then calls onDelete.
 * Once the caller passes a shorter images list, an effect keyed on its size scrolls to that
 * target, clamped to the new range. The back button goes to onClose.
 */
package com.privovio.publicfeature.feature.forumv2.view.post.component

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import com.privovio.publicfeature.feature.imagebrowser.view.common.ZoomableCoilImage
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceIn

/**
 * Forum V2 圖片預覽器。
 *
 * 顯示頂部控制欄（X + 索引 + 刪除）與可橫向滑動的 [HorizontalPager]，每頁由
 * [ForumPostZoomableImageV2] 負責渲染與縮放手勢。
 *
 * 系統返回鍵會被攔截並轉交 [onClose]。
 *
 * @param images 圖片原始 URI（本機或遠端皆可）
 * @param initialIndex 進入時顯示的初始頁索引；會自動 clamp 至合法範圍
 * @param onClose 點 X 或按返回鍵觸發
 * @param onDelete 點刪除時觸發，傳入當前頁索引；呼叫端負責更新 [images]，browser 會捲至被刪除頁的前一頁，
 *  並依新 [images.size] 自行 clamp。**caller 必須透過改變 [images] prop（或改變 browser 的識別 key）
 *  把結果反映回 [images]，否則刪除後 image area 與 indicator 會卡在舊狀態。**
 */
@Composable
fun ForumPostImageBrowserV2(
    images: List<String>,
    initialIndex: Int,
    onClose: () -> Unit,
    onDelete: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    BackHandler(onBack = onClose)

    val colors = LocalExtensionColorScheme.current
    // coerceAtLeast(0) keeps the upper bound from going below zero, because coerceIn throws when
    // max < min. An empty list gives 0, and a list of 3 with initialIndex 7 gives 2.
    val safeInitialIndex = initialIndex.coerceIn(0, (images.size - 1).coerceAtLeast(0))

    // initialPage is only used when the state is first created. pageCount re-reads images.size, so
    // the pager follows the new list after a deletion.
    val pagerState = rememberPagerState(
        initialPage = safeInitialIndex,
        pageCount = { images.size }
    )

    // 刪除時記錄的目標頁，待 images 更新後再捲動過去
    var pendingScrollTarget by remember { mutableStateOf<Int?>(null) }

    // 當 images.size 變化（刪除後）捲至記錄的目標頁並 clamp 至合法範圍；若 images 已空，pager 由 pageCount=0
    // 容納，後面 HorizontalPager 不會渲染任何 page。
    LaunchedEffect(images.size) {
        // This also runs on first composition, but the target is still null then, so nothing
        // scrolls. If images becomes empty, the target stays pending.
        val target = pendingScrollTarget
        if (images.isNotEmpty() && target != null) {
            // With 3 images on page 2, a deletion sets the target to 1, and size 2 scrolls there.
            // If the caller removes extra items and size drops to 1, target 1 clamps to 0.
            pagerState.scrollToPage(target.coerceIn(0, images.size - 1))
            pendingScrollTarget = null
        }
    }

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(colors.surfaceBackground1_0d7),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Gets the zero-based current page and the list size. The delete lambda reads currentPage
        // when tapped, so it reports the page being shown.
        ForumPostImageBrowserTopBarV2(
            currentPage = pagerState.currentPage,
            totalPages = images.size,
            onClose = onClose,
            onDelete = {
                val currentPage = pagerState.currentPage
                pendingScrollTarget = if (currentPage > 0) currentPage - 1 else 0
                onDelete(currentPage)
            }
        )

        // weight(1f) gives the pager the height left below the top bar. images[page] is only in
        // range while pageCount matches images.size.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .weight(1f)
                .fillMaxSize()
        ) { page ->
            ZoomableCoilImage(
                image = images[page],
                contentScale = ContentScale.Fit
            )
        }
    }
}

@Composable
private fun ForumPostImageBrowserV2SinglePreview() {
    PublicFeatureTheme {
        ForumPostImageBrowserV2(
            images = listOf("https://example.com/1.jpg"),
            initialIndex = 0,
            onClose = {},
            onDelete = {}
        )
    }
}

/**
 * Starts on the middle of three pages to show the position display away from either end.
 */
@Composable
private fun ForumPostImageBrowserV2MultiplePreview() {
    PublicFeatureTheme {
        ForumPostImageBrowserV2(
            images = listOf(
                "https://example.com/1.jpg",
                "https://example.com/2.jpg",
                "https://example.com/3.jpg"
            ),
            initialIndex = 1,
            onClose = {},
            onDelete = {}
        )
    }
}
