/*
 * Renders the blocked-users screen from a BlockListUiState: a title bar with a back action, a thin
 * divider, then either a centered empty message or a lazy list of user rows with an optional
 * spinner footer. One LazyListState is shared by the list and a scroll watcher. When the last
 * visible item comes within three of the end, and the state says more pages exist and none is
 * loading, the watcher calls onLoadMore. Back and unblock taps go straight to the caller's
 * lambdas, so the only state kept here is the list position.
 */
package com.privovio.publicfeature.feature.common.view.personal.blocklist

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import com.privovio.publicfeature.domain.usecase.forum.user.data.BlockedUser
import com.privovio.publicfeature.feature.common.R
import com.privovio.publicfeature.feature.common.view.personal.blocklist.component.BlockedUserRow
import com.privovio.publicfeature.feature.common.view.personal.blocklist.data.BlockListUiState
import com.privovio.publicfeature.ui.foundation.component.common.TopBarView
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Block List UI，只負責版型。
 *
 * 版型：
 * - 標題 row（[TopBarView] 帶返回按鈕）
 * - 1dp divider
 * - LazyColumn items
 * - 結尾 load-more footer（`isLoadingMore=true` 時顯示 spinner）
 *
 * Empty：顯示帶 helper text 的空白狀態。
 */
@Composable
fun BlockListContent(
    uiState: BlockListUiState,
    onClickBack: () -> Unit,
    onClickUnblock: (memberId: Long) -> Unit,
    onLoadMore: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val extensionColor = LocalExtensionColorScheme.current
    // Remembered across recompositions, so the scroll position survives each new uiState. The same
    // object feeds both the LazyColumn and the watcher below.
    val listState = rememberLazyListState()

    // Infinite scroll：observe LazyColumn 末端，距 bottom LOAD_MORE_PRELOAD_THRESHOLD
    // 個 item 內就觸發 onLoadMore。`distinctUntilChanged()` 避免重複 fire。
    LaunchedEffect(listState, uiState.hasMore, uiState.isLoadingMore) {
        // The effect restarts whenever hasMore or isLoadingMore changes, so the early-return check
        // always reads current flags. A restart also re-emits the current pair, so when a page
        // finishes loading while the user is still near the end, the next load fires at once.
        snapshotFlow {
            val info = listState.layoutInfo
            // With nothing visible there is no last item, so the index falls back to -1.
            val lastVisible = info.visibleItemsInfo.lastOrNull()?.index ?: -1
            lastVisible to info.totalItemsCount
        }
            .distinctUntilChanged()
            .collect { (lastVisibleIndex, totalItemCount) ->
                if (!uiState.hasMore || uiState.isLoadingMore) return@collect
                // With zero items the threshold would be -3, which -1 passes, so this guard keeps
                // an empty layout from requesting a page.
                if (totalItemCount <= 0) return@collect
                // Example: with 20 items (indices 0 to 19), loading starts once index 17 is
                // visible. The footer also counts as an item, but it only exists while
                // isLoadingMore is true, and collection returns early in that case.
                if (lastVisibleIndex >= totalItemCount - LOAD_MORE_PRELOAD_THRESHOLD) {
                    onLoadMore()
                }
            }
    }

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(extensionColor.surfaceBackground1),
    ) {
        TopBarView(
            topBarTitleName = stringResource(R.string.public_feature_feature_common_block_list_title),
            titleFontSize = 16.textDp,
            onClickBack = onClickBack,
        )
        // header divider（Spacer 1.dp + borderPrimary）。
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(extensionColor.borderPrimary),
        )

        // While empty, the LazyColumn is not composed, so the watcher sees no items and never asks
        // for more.
        if (uiState.isEmpty) {
            BlockListEmpty()
        } else {
            LazyColumn(modifier = Modifier.fillMaxSize(), state = listState) {
                // Keying by memberId keeps each row's identity when users are removed or pages are
                // appended. Ids must be unique, because LazyColumn rejects duplicate keys.
                items(uiState.users, key = { it.memberId }) { user: BlockedUser ->
                    BlockedUserRow(user = user, onClickUnblock = onClickUnblock)
                }
                // The footer is added as the final item only during a load, so it disappears when
                // isLoadingMore turns false.
                if (uiState.isLoadingMore) {
                    item { LoadMoreFooter() }
                }
            }
        }
    }
}

@Composable
private fun BlockListEmpty() {
    val extensionColor = LocalExtensionColorScheme.current
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        // Uses the tertiary text color with a 1.4em line height, centered in the space left below
        // the divider.
        Text(
            text = stringResource(R.string.public_feature_feature_common_block_list_empty),
            color = extensionColor.textAndIconTertiary,
            fontSize = 14.textDp,
            lineHeight = 1.4.em,
        )
    }
}

@Composable
private fun LoadMoreFooter() {
    val extensionColor = LocalExtensionColorScheme.current
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 16.dp),
        contentAlignment = Alignment.Center,
    ) {
        // Sizes only the spinner's height, and takes its color from the theme so it follows the
        // active ThemeType.
        CircularProgressIndicator(
            modifier = Modifier.height(24.dp),
            color = extensionColor.textAndIconTheme1,
            strokeWidth = 2.dp,
        )
    }
}

// region Previews

@Preview
@Composable
private fun BlockListContentPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
    }
}

@Preview
@Composable
private fun BlockListContentEmptyPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
    }
}

// endregion

private const val LOAD_MORE_PRELOAD_THRESHOLD = 3
