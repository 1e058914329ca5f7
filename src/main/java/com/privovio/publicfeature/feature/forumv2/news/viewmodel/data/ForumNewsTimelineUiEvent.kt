package com.privovio.publicfeature.feature.forumv2.news.viewmodel.data

import com.privovio.publicfeature.feature.forumv2.model.article.StockTagV2

/**
 * ForumNewsTimeline UI Event
 */
sealed class ForumNewsTimelineUiEvent {

    /**
     * Navigate to StockTag.
     *
     * @property stockTag StockTag
     */
    data class NavigateToStockTag(val stockTag: StockTagV2) : ForumNewsTimelineUiEvent()

    /**
     * Navigate to Article.
     *
     * @property title     Title of article
     * @property url       Url of article
     * @property stockTags Tags
     */
    data class NavigateToArticle(
        val title: String,
        val url: String,
        val stockTags: List<StockTagV2>
    ) : ForumNewsTimelineUiEvent()

    /**
     * Event when refresh failed.
     */
    data object RefreshFailed : ForumNewsTimelineUiEvent()
}
