/*
 * Shows one market-notification subtab as a lazy list of time headers and card groups, followed by
 * a paging footer and a bottom spacer, and requests the next page when the user scrolls near the
 * end. A derived state combines the list's layout info with the paging flags in content. A
 * LaunchedEffect collects that state and calls onLoadMore each time it turns true. The list state
 * is keyed on subTab, so switching subtab starts from a fresh scroll position.
 */
package com.privovio.publicfeature.feature.notification.view.market

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.domain.usecase.notification.data.NotificationHistoryItem
import com.privovio.publicfeature.feature.notification.view.market.component.MarketNotificationCardGroup
import com.privovio.publicfeature.feature.notification.view.market.component.MarketNotificationCardGroupDivider
import com.privovio.publicfeature.feature.notification.view.market.component.MarketNotificationCard
import com.privovio.publicfeature.feature.notification.view.market.component.MarketNotificationLoadMoreErrorFooter
import com.privovio.publicfeature.feature.notification.view.market.component.MarketNotificationLoadingFooter
import com.privovio.publicfeature.feature.notification.view.market.component.MarketNotificationTimeGroupHeader
import com.privovio.publicfeature.feature.notification.view.market.data.MarketNotificationSubTab
import com.privovio.publicfeature.feature.notification.view.market.data.NotificationGroup
import com.privovio.publicfeature.feature.notification.view.market.data.NotificationTimeGroup
import com.privovio.publicfeature.feature.notification.view.market.data.SubTabContent
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter

/**
 * Arrangement.spacedBy puts this gap between every pair of adjacent items, including a header and
 * its own card group and the last group and the footer.
 */
private const val GROUP_GAP = 12
/**
 * Used for the padding on all four sides and for the trailing spacer, so the bottom gets spacer,
 * gap and padding stacked.
 */
private const val LIST_PADDING = 16
/**
 * Counted in lazy items, not notifications: with 20 items, loading triggers once the last visible
 * index reaches 17.
 */
private const val LOAD_MORE_THRESHOLD = 3

/**
 * 市場通知單一 subtab 的列表內容
 *
 * ## 設計思路
 * 1. 使用 [LazyColumn] 顯示通知列表。
 * 2. [LazyListState] 以 [MarketNotificationSubTab] 為 key 進行 [remember]，切換 subtab 時重新建立。
 * 3. 「到底觸發載入」：透過 [snapshotFlow] 監測最後可見 index 與總項目數，
 *    當最後可見 index 進入最後 [LOAD_MORE_THRESHOLD] 項時觸發 [onLoadMore]。
 * 4. 分頁載入狀態顯示於列表底部：Loading -> 進度條；Error -> 重試按鈕；Loaded / Idle -> 不顯示。
 */
@Composable
internal fun MarketNotificationContent(
    content: SubTabContent,
    subTab: MarketNotificationSubTab,
    onItemClick: (NotificationHistoryItem) -> Unit,
    onLoadMore: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // 每個 subtab 各自建立 LazyListState；subTab 改變時重新建立
    val listState = remember(subTab) { LazyListState() }

    // 偵測是否已捲動到接近列表底部
    val shouldLoadMore by remember(content) {
        // Reads listState.layoutInfo, so it is re-evaluated on every scroll or layout pass, but it
        // notifies readers only when the Boolean result changes.
        derivedStateOf {
            val layoutInfo = listState.layoutInfo
            // When nothing is visible the index falls back to 0, and the totalCount check below
            // handles an empty list.
            val lastVisibleItemIndex = layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
            // Includes every header, card group, footer and spacer. With no groups, the spacer
            // alone gives a count of 1, so index 0 passes the threshold check and a page is
            // requested right away.
            val totalCount = layoutInfo.totalItemsCount
            // 1. 還有下一頁
            // 2. 目前沒有正在 loading / error retry 中
            // 3. 最後可見項目已接近最後 LOAD_MORE_THRESHOLD 筆
            content.hasNextPage &&
                content.loadMoreWorkingState == WorkingState.Idle &&
                totalCount > 0 &&
                lastVisibleItemIndex >= totalCount - LOAD_MORE_THRESHOLD
        }
    }

    // Restarts when hasNextPage or the load state changes. A new collection emits the current
    // value first, so a result that is still true after a page finishes loading calls onLoadMore
    // again.
    LaunchedEffect(listState, content.hasNextPage, content.loadMoreWorkingState) {
        // distinctUntilChanged and filter together fire only on a false-to-true change, so
        // scrolling inside the threshold zone does not call onLoadMore repeatedly.
        snapshotFlow { shouldLoadMore }
            .distinctUntilChanged()
            .filter { it }
            .collect {
                onLoadMore()
            }
    }

    LazyColumn(
        modifier = modifier
            .testTagWithResourceId("market_notification_content_list"),
        state = listState,
        contentPadding = PaddingValues(LIST_PADDING.dp),
        verticalArrangement = Arrangement.spacedBy(GROUP_GAP.dp),
    ) {
        // 由上而下依 group 順序繪製「時間 header + 卡片群組」兩個獨立 item
        content.groups.forEach { group ->
            // 群組時間 header
            item {
                // Each group adds exactly two lazy items, a header and a card container, even when
                // its items list is empty.
                MarketNotificationTimeGroupHeader(group.group)
            }
            // 群組卡片容器：相鄰卡片之間以 divider 分隔
            item {
                MarketNotificationCardGroup {
                    // All cards of a group are composed inside one lazy item, so a large group is
                    // not loaded lazily card by card.
                    group.items.forEachIndexed { itemIndex, item ->
                        // 第一張卡片上方不加分隔線
                        if (itemIndex > 0) {
                            MarketNotificationCardGroupDivider()
                        }
                        MarketNotificationCard(
                            item,
                            { onItemClick(item) },
                        )
                    }
                }
            }
        }

        // 分頁載入狀態
        when (content.loadMoreWorkingState) {
            // The footer item also raises totalItemsCount by one.
            WorkingState.Loading -> item {
                MarketNotificationLoadingFooter()
            }

            is WorkingState.Error -> item {
                // The retry footer calls onLoadMore directly, bypassing the threshold and Idle
                // checks.
                MarketNotificationLoadMoreErrorFooter(onLoadMore)
            }

            // No footer is shown in these states.
            WorkingState.Idle, WorkingState.Loaded -> Unit
        }

        // 列表底部留白
        item {
            Spacer(modifier = Modifier.height(LIST_PADDING.dp))
        }
    }
}

/**
 * One empty Previous group with hasNextPage false, so the preview shows a header, an empty card
 * group and the spacer, and never triggers loading.
 */
@Preview(showBackground = true)
@Composable
private fun MarketNotificationContentPreview() {
    PublicFeatureTheme(themeType = ThemeType.SuperTrend) {
        MarketNotificationContent(
            content = SubTabContent(
                groups = listOf(
                    NotificationGroup(
                        group = NotificationTimeGroup.Previous,
                        items = emptyList(),
                    ),
                ),
                hasNextPage = false,
                loadMoreWorkingState = WorkingState.Idle,
                workingState = WorkingState.Idle,
            ),
            subTab = MarketNotificationSubTab.All,
            onItemClick = {},
            onLoadMore = {},
        )
    }
}
