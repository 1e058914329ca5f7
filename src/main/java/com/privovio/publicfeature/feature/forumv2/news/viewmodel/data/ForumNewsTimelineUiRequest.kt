/*
 * Lists every request the news timeline screen can send: four objects carry no data for refresh,
 * retry and paging, and data classes carry a scroll index, a clicked article or a clicked stock
 * tag.
 */
package com.privovio.publicfeature.feature.forumv2.news.viewmodel.data

import com.privovio.publicfeature.feature.forumv2.model.article.StockTagV2
import com.privovio.publicfeature.feature.forumv2.news.model.ForumNewsTimelineItem

/**
 * Being sealed, a when over a request can cover every subclass without an else branch.
 */
sealed class ForumNewsTimelineUiRequest {

    data object Refresh : ForumNewsTimelineUiRequest()

    data object Retry : ForumNewsTimelineUiRequest()

    data object LoadMore : ForumNewsTimelineUiRequest()

    data object RetryLoadMore : ForumNewsTimelineUiRequest()

    data class UpdateScrollPosition(
        val lastVisibleLazyIndex: Int
    ) : ForumNewsTimelineUiRequest()

    data class ClickArticle(
        val item: ForumNewsTimelineItem
    ) : ForumNewsTimelineUiRequest()

    data class ClickStockTag(
        val stockTag: StockTagV2
    ) : ForumNewsTimelineUiRequest()
}
