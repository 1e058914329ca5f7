/*
 * Renders a follower/following screen: a top bar with the owner's name, a one-pixel-high divider,
 * a tab switcher with both counts, then either an empty-state message or a lazily built list of
 * user rows for the selected tab. A LaunchedEffect watches the list's scroll layout and calls
 * onLoadMore when the last visible row gets near the end, but only while the state says more pages
 * exist and none is loading. Apart from the remembered scroll state, nothing is stored here: every
 * tap goes out through a callback and comes back as a new FollowingListUiState. Two previews show
 * a filled follower tab and an empty following tab.
 */
package com.privovio.publicfeature.feature.common.view.personal.followinglist

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import com.privovio.publicfeature.domain.usecase.forum.user.data.FollowingListUser
import com.privovio.publicfeature.feature.common.R
import com.privovio.publicfeature.feature.common.view.personal.followinglist.component.FollowingListSegmentedControl
import com.privovio.publicfeature.feature.common.view.personal.followinglist.component.FollowingListUserRow
import com.privovio.publicfeature.feature.common.view.personal.followinglist.data.FollowingListTab
import com.privovio.publicfeature.feature.common.view.personal.followinglist.data.FollowingListUiState
import com.privovio.publicfeature.ui.foundation.component.common.TopBarView
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * 距列表尾端幾項內即觸發載入下一頁
 */
private const val LOAD_MORE_PRELOAD_THRESHOLD = 3

/**
 * 追蹤／粉絲清單主內容
 *
 * 根據 [uiState.selectedTab] 選擇渲染對應 LazyColumn：
 * - 當前 tab 空 → 顯示對應空狀態
 * - 当前 tab 有資料 → 渲染 [FollowingListUserRow] 列表
 *
 * 距底部 [LOAD_MORE_PRELOAD_THRESHOLD] 項時觸發 [onLoadMore]（無限捲動）；
 * 列表底部有「載入中」footer，僅當 [FollowingListUiState.currentIsLoadingMore] 為 true 時顯示。
 *
 * @param uiState 當前 UI 狀態
 * @param onClickBack 按下返回鍵時呼叫
 * @param onSelectTab 使用者切換 tab 時呼叫
 * @param onClickFollowToggle 使用者點擊某使用者 row 的追蹤狀態按鈕時呼叫
 * @param onClickUser 使用者點擊某使用者 row 時呼叫（導向對方個人頁）
 * @param onLoadMore 已捲到底部附近且仍有下一頁時呼叫
 * @param modifier Modifier
 */
@Composable
fun FollowingListContent(
    uiState: FollowingListUiState,
    onClickBack: () -> Unit,
    onSelectTab: (FollowingListTab) -> Unit,
    onClickFollowToggle: (Long) -> Unit,
    onClickUser: (Long) -> Unit,
    onLoadMore: () -> Unit,
    modifier: Modifier = Modifier
) {
    val extensionColorScheme = LocalExtensionColorScheme.current

    // The LazyColumn and the load-more effect share this one remembered state, so the effect reads
    // the same layout the list measures; it is kept across recompositions and is not replaced when
    // the tab changes.
    val listState = rememberLazyListState()
    // 偵測最後一個 visible item 是否已靠近 list 尾（< threshold）：
    // 觸發 onLoadMore 預取下頁資料；distinctUntilChanged 排除 lastVisibleIndex 與總數不變的重複 emit。
    LaunchedEffect(
        listState,
        uiState.selectedTab,
        uiState.currentHasMore,
        uiState.currentIsLoadingMore
    ) {
        // The collect lambda reads the uiState captured when the effect launched, so the effect is
        // keyed on the tab and both paging flags; a change to any of them restarts it, refreshing
        // those values and re-emitting the current position, which lets a further page load right
        // after one finishes without the user scrolling.
        snapshotFlow {
            val layoutInfo = listState.layoutInfo
            // When nothing is visible, lastOrNull gives null and the index becomes -1, which sits
            // below every possible threshold for a non-empty list.
            val last = layoutInfo.visibleItemsInfo.lastOrNull()
            (last?.index ?: -1) to layoutInfo.totalItemsCount
        }
            .distinctUntilChanged()
            .collect { (lastVisibleIndex, totalCount) ->
                val shouldLoad =
                    uiState.currentHasMore &&
                        !uiState.currentIsLoadingMore &&
                        totalCount > 0 &&
                        lastVisibleIndex >= totalCount - LOAD_MORE_PRELOAD_THRESHOLD
                // Example with 20 items and threshold 3: loading fires once the last visible index
                // reaches 17, i.e. when the 18th row appears; with 2 items the bound is -1, so any
                // visible row triggers it.
                if (shouldLoad) onLoadMore()
            }
    }

    // Children stack from the top in a fixed order; the list or empty state takes the remaining
    // height via fillMaxSize.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(extensionColorScheme.surfaceBackground1),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TopBarView(
            topBarTitleName = uiState.ownerName,
            titleFontSize = 16.textDp,
            onClickBack = onClickBack
        )
        // A full-width 1.dp Spacer filled with the border colour serves as the divider under the
        // top bar.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(extensionColorScheme.borderPrimary)
        )
        FollowingListSegmentedControl(
            selectedTab = uiState.selectedTab,
            followerCount = uiState.followerCount,
            followingCount = uiState.followingCount,
            onSelectTab = onSelectTab
        )
        // The empty check replaces the whole list, so the footer and rows are never shown together
        // with the empty message.
        if (uiState.isCurrentTabEmpty) {
            TabEmpty(tab = uiState.selectedTab)
        } else {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = listState
            ) {
                // memberId must be unique within currentList, because LazyColumn rejects duplicate
                // keys; stable keys also keep each row tied to its user when pages are appended or
                // follow states change.
                items(
                    items = uiState.currentList,
                    key = { it.memberId }
                ) { user ->
                    FollowingListUserRow(
                        user = user,
                        onClickFollowToggle = onClickFollowToggle,
                        onClickUser = onClickUser
                    )
                }
                // The footer is an extra item while loading, so it is counted in totalItemsCount;
                // the isLoadingMore check in the effect keeps that extra count from starting
                // another load.
                if (uiState.currentIsLoadingMore) {
                    item { LoadMoreFooter() }
                }
            }
        }
    }
}

/**
 * 當前 tab 沒有任何使用者時顯示的空狀態
 */
@Composable
private fun TabEmpty(tab: FollowingListTab) {
    val extensionColorScheme = LocalExtensionColorScheme.current
    // The when has no else branch, so it must cover every FollowingListTab value and adding a tab
    // will not compile until a message is chosen here.
    val message = when (tab) {
        FollowingListTab.Follower ->
            stringResource(id = R.string.public_feature_feature_common_following_list_empty_follower)

        FollowingListTab.Following ->
            stringResource(id = R.string.public_feature_feature_common_following_list_empty_following)
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 32.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = message,
            color = extensionColorScheme.textAndIconTertiary,
            fontSize = 14.textDp,
            textAlign = TextAlign.Center,
            lineHeight = 1.4.em
        )
    }
}

/**
 * 列表底部「載入中」footer；只在 isLoadingMore 為 true 時渲染
 */
@Composable
private fun LoadMoreFooter() {
    val extensionColorScheme = LocalExtensionColorScheme.current
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 16.dp),
        contentAlignment = Alignment.Center
    ) {
        // Only the height is set here; the width comes from the indicator itself.
        CircularProgressIndicator(
            modifier = Modifier.height(24.dp),
            color = extensionColorScheme.textAndIconTheme1,
            strokeWidth = 2.dp
        )
    }
}

@Preview(name = "Following List - Follower", showBackground = true, widthDp = 414, heightDp = 896)
@Composable
private fun FollowingListContentFollowerPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        // Counts of 571 and 21 differ from the five loaded rows, because the tab counts come from
        // separate fields, not from list length; even indices give rows 1, 3 and 5 the KOL and
        // following flags.
        FollowingListContent(
            uiState = FollowingListUiState(
                selectedTab = FollowingListTab.Follower,
                followerCount = 571,
                followingCount = 21,
                followerList = List(5) { index ->
                    FollowingListUser(
                        memberId = index + 1L,
                        name = "xxx",
                        avatarUrl = "",
                        isKol = index % 2 == 0,
                        isFollowing = index % 2 == 0
                    )
                }
            ),
            onClickBack = {},
            onSelectTab = {},
            onClickFollowToggle = {},
            onClickUser = {},
            onLoadMore = {}
        )
    }
}

@Preview(name = "Following List - Following Empty", showBackground = true, widthDp = 414, heightDp = 896)
@Composable
private fun FollowingListContentFollowingEmptyPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        // Both counts are zero and the following list is empty with that tab selected, so this
        // preview shows the following-tab empty message.
        FollowingListContent(
            uiState = FollowingListUiState(
                selectedTab = FollowingListTab.Following,
                followerCount = 0,
                followingCount = 0,
                followingList = emptyList()
            ),
            onClickBack = {},
            onSelectTab = {},
            onClickFollowToggle = {},
            onClickUser = {},
            onLoadMore = {}
        )
    }
}
