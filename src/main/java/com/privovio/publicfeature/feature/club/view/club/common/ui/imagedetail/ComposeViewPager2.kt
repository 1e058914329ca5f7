/*
 * Wraps a ViewPager2 in an AndroidView so that Compose content can fill each page. A shared
 * ViewPager2State holds the current position, the page count shown and the requested target count.
 * The factory builds the pager once, wiring in the adapter and a page-change callback that share
 * that state. On each update, a DiffUtil pass moves the adapter from pageCount to targetPageCount
 * and then re-applies the stored position. rememberViewPager2State keeps the state across
 * recreation and writes a new caller page count into targetPageCount.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui.imagedetail

import android.os.Bundle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCompositionContext
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidView
import androidx.recyclerview.widget.DiffUtil
import androidx.viewpager2.widget.ViewPager2
import com.privovio.publicfeature.feature.common.extension.publicFeatureThemeType
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * 以 AndroidView 包裝 ViewPager2，讓 Compose 可以使用
 */
@Composable
fun ComposeViewPager2(
    modifier: Modifier = Modifier,
    viewPager2State: ViewPager2State,
    /**
     * 滑動的排序，預設為 [ViewPager2.ORIENTATION_HORIZONTAL]
     */
    @ViewPager2.Orientation
    orientation: Int = ViewPager2.ORIENTATION_HORIZONTAL,
    /**
     * 是否能夠滾動，false 不能夠滾動，true 能夠滾動，參考 [ViewPager2.setUserInputEnabled]
     */
    isUserInputEnabled: Boolean = true,
    /**
     * 需要預先渲染幾個頁面，參考 [ViewPager2.setOffscreenPageLimit]
     */
    offScreenPageLimit: Int = ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT,
    /**
     * 判斷新舊頁面差異用的 callback，未提供時使用 [ComposeViewPager2DiffUtilCallback]
     */
    diffUtilCallback: (() -> DiffUtil.Callback)? = null,
    content: @Composable ViewPager2Scope.(position: Int) -> Unit,
) {
    // The parent composition context is captured here and handed to the adapter along with the
    // content lambda.
    val compositionContext = rememberCompositionContext()

    AndroidView(
        factory = { context ->
            ViewPager2(context).apply {
                this.orientation = orientation
                val adapter = ComposeViewPager2Adapter(viewPager2State, compositionContext, content)
                this.adapter = adapter
                this.isUserInputEnabled = isUserInputEnabled
                this.offscreenPageLimit = offScreenPageLimit
                this.registerOnPageChangeCallback(OnPageChangeCallbackComposeImpl(viewPager2State))
                // The restored position is applied without animation. A position of 0 is skipped
                // because a new ViewPager2 already starts there.
                val currentPosition = viewPager2State.currentPosition
                if (currentPosition != 0) {
                    this.setCurrentItem(currentPosition, false)
                }
            }
        },
        modifier = modifier,
        update = { viewPager2 ->
            val callback =
                diffUtilCallback?.invoke()
                    ?: ComposeViewPager2DiffUtilCallback(viewPager2State.pageCount, viewPager2State.targetPageCount)
            val result = DiffUtil.calculateDiff(callback)
            (viewPager2.adapter)?.let { adapter ->
                viewPager2State.pageCount = viewPager2State.targetPageCount;
                // pageCount is set to targetPageCount just before this dispatch, so the adapter,
                // which holds the same state, sees the new size when it is notified. For example,
                // going from 3 to 5 pages diffs 3 old items against 5 new ones.
                result.dispatchUpdatesTo(adapter)
            }
            viewPager2.setCurrentItem(viewPager2State.currentPosition)
        }
    )

}

/**
 * 建立並記住 [ComposeViewPager2] 使用的狀態，透過 rememberSaveable 在 recreate 後保留狀態
 * - 使用端變更 pageCount 後，[ComposeViewPager2] 會依新的頁數更新畫面
 * @param pageCount 頁數，需與 [ComposeViewPager2] 同步
 * @param initialPosition 初始位置，預設為 0
 */
@Composable
fun rememberViewPager2State(pageCount: Int, initialPosition: Int = 0): ViewPager2State {
    // The state is saved into a Bundle by saveState and rebuilt by the Bundle constructor of
    // ViewPager2State.
    val saver = Saver<ViewPager2State, Bundle>(save = { it.saveState() },
        restore = { ViewPager2State(it) })
    val state = rememberSaveable(saver = saver) {
        ViewPager2State(pageCount, initialPosition)
    }.apply {
        // 確認並同步更新
        if (this.pageCount != pageCount)
            this.targetPageCount = pageCount
    }
    return state
}

/**
 * Starts at page 1 of 3, so the factory's non-zero setCurrentItem branch runs.
 */
@Preview
@Composable
private fun HorizontalViewPager2Preview() {
    PublicFeatureTheme(publicFeatureThemeType) {
        ComposeViewPager2(
            viewPager2State = rememberViewPager2State(pageCount = 3, initialPosition = 1)
        ) { position ->
            Text(text = "position = $position")
        }
    }
}
