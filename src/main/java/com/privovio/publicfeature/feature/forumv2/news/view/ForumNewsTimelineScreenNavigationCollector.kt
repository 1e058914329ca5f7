/*
 * Collects timeline UI events and hands each one to a matching screen callback: opening an
 * article, opening a stock tag, or reporting a failed refresh. Nothing is done here besides
 * forwarding the event.
 */
package com.privovio.publicfeature.feature.forumv2.news.view

import com.privovio.publicfeature.feature.forumv2.model.article.StockTagV2
import com.privovio.publicfeature.feature.forumv2.news.viewmodel.data.ForumNewsTimelineUiEvent
import kotlinx.coroutines.flow.FlowCollector

internal class ForumNewsTimelineScreenNavigationCollector(
    private val onNavigateToArticle: (title: String, articleId: String, stockTags: List<StockTagV2>) -> Unit,
    private val onNavigateToStockTag: (stockTag: StockTagV2) -> Unit,
    private val onRefreshFailed: () -> Unit
): FlowCollector<ForumNewsTimelineUiEvent> {
    override suspend fun emit(value: ForumNewsTimelineUiEvent) {
        // Each event type triggers exactly one callback. The article callback gets the event's
        // title, url and stock tags in that order.
        when(value) {
            is ForumNewsTimelineUiEvent.NavigateToArticle -> onNavigateToArticle(value.title, value.url, value.stockTags)
            is ForumNewsTimelineUiEvent.NavigateToStockTag -> onNavigateToStockTag(value.stockTag)
            // RefreshFailed carries no data and is matched by equality, not by type.
            ForumNewsTimelineUiEvent.RefreshFailed -> onRefreshFailed()
        }
    }
}
