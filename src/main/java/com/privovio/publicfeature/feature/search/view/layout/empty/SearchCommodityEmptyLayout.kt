/*
 * Stacks three sections, popular searches, recent searches and breaking news, in one scrollable
 * column, with each section drawn from its own delegate model. Every click or show callback from a
 * section is wrapped in a matching SearchCommodityEmptyUiAction and sent to the single onUiAction
 * handler. The layout keeps no state of its own apart from the scroll position, and the sections
 * appear in the order they are declared.
 */
package com.privovio.publicfeature.feature.search.view.layout.empty

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.common.view.breakingnews.BreakingNewsModelDelegate
import com.privovio.publicfeature.feature.common.view.breakingnews.BreakingNewsView
import com.privovio.publicfeature.feature.common.view.breakingnews.data.BreakingNewsSettings
import com.privovio.publicfeature.feature.search.model.data.SearchPurposeType
import com.privovio.publicfeature.feature.search.view.component.popularsearch.PopularSearchModelDelegate
import com.privovio.publicfeature.feature.search.view.component.popularsearch.PopularSearchView
import com.privovio.publicfeature.feature.search.view.component.recentlysearch.RecentlySearchModelDelegate
import com.privovio.publicfeature.feature.search.view.component.recentlysearch.RecentlySearchView
import com.privovio.publicfeature.feature.search.view.layout.empty.data.SearchCommodityEmptyUiAction

/**
 * The caller's modifier comes first in the chain, and fillMaxSize and verticalScroll are added
 * after it. The recent-search section is fixed to SearchPurposeType.Comprehensive. The
 * breaking-news section gets settings with showTitleArrow false and maxNewsCounts 5. Only the
 * breaking-news item and recent-search item callbacks carry a payload; the breaking-news title
 * click and show event map to object actions with no data.
 */
@Composable
fun SearchCommodityEmptyLayout(
    popularSearchModel: PopularSearchModelDelegate,
    recentlySearchModel: RecentlySearchModelDelegate,
    breakingNewsModel: BreakingNewsModelDelegate,
    onUiAction: (SearchCommodityEmptyUiAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Because verticalScroll comes after fillMaxSize, the column takes the full available height
    // while its children are measured with unbounded height, so content taller than the screen
    // scrolls. rememberScrollState keeps the offset across recompositions. spacedBy(16.dp) adds a
    // gap only between neighbouring sections, so three sections get two 16dp gaps. Each child gets
    // a fresh Modifier.fillMaxWidth rather than the caller's modifier.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // 搜尋熱門按鈕
        PopularSearchView(
            model = popularSearchModel,
            onItemClick = { popularSearchItem ->
                onUiAction(
                    SearchCommodityEmptyUiAction.ClickPopularSearchItem(
                        item = popularSearchItem
                    )
                )
            },
            modifier = Modifier.fillMaxWidth()
        )

        // 最近搜尋區
        RecentlySearchView(
            model = recentlySearchModel,
            searchPurposeType = SearchPurposeType.Comprehensive,
            onItemClick = { recentlySearchItem ->
                onUiAction(
                    SearchCommodityEmptyUiAction.ClickRecentlySearchItem(
                        recentlySearchItem
                    )
                )
            },
            onAddToCustomGroupClick = { recentlySearchItems ->
                onUiAction(
                    SearchCommodityEmptyUiAction.ClickRecentlySearchAddToCustomGroup(
                        recentlySearchItems
                    )
                )
            },
            modifier = Modifier.fillMaxWidth(),
        )

        // 相關盤勢
        BreakingNewsView(
            model = breakingNewsModel,
            onItemClicked = { breakingNewsItem ->
                onUiAction(
                    SearchCommodityEmptyUiAction.ClickBreakingNewsItem(breakingNewsItem)
                )
            },
            onTitleClicked = {
                onUiAction(
                    SearchCommodityEmptyUiAction.ClickBreakingNewsTitle
                )
            },
            modifier = Modifier.fillMaxWidth(),
            settings = BreakingNewsSettings(
                showTitleArrow = false,
                maxNewsCounts = 5
            ),
            onBreakingNewsShowed = {
                onUiAction(
                    SearchCommodityEmptyUiAction.BreakingNewsShowed
                )
            }
        )
    }
}
