/*
 * Defines the user events the empty search layout can send: taps on a breaking news item or title,
 * a breaking news shown signal, taps on recent or popular searches, and adding recent searches to
 * a custom group.
 */
package com.privovio.publicfeature.feature.search.view.layout.empty.data

import com.privovio.publicfeature.feature.common.view.breakingnews.data.BreakingNewsItem
import com.privovio.publicfeature.feature.search.view.component.popularsearch.data.PopularSearchItem
import com.privovio.publicfeature.feature.search.view.component.recentlysearch.data.RecentlySearchItem

/**
 * 用戶點選事件
 */
sealed class SearchCommodityEmptyUiAction {

    data class ClickBreakingNewsItem(
        val item: BreakingNewsItem
    ) : SearchCommodityEmptyUiAction()

    data object ClickBreakingNewsTitle : SearchCommodityEmptyUiAction()

    /**
     * Carries no data; it reports that breaking news was displayed, not a tap.
     */
    data object BreakingNewsShowed : SearchCommodityEmptyUiAction()

    data class ClickRecentlySearchItem(
        val item: RecentlySearchItem
    ) : SearchCommodityEmptyUiAction()

    /**
     * Items arrive as a Set, so equal items count once per request.
     */
    data class ClickRecentlySearchAddToCustomGroup(
        val items: Set<RecentlySearchItem>
    ) : SearchCommodityEmptyUiAction()

    data class ClickPopularSearchItem(
        val item: PopularSearchItem
    ) : SearchCommodityEmptyUiAction()

}
