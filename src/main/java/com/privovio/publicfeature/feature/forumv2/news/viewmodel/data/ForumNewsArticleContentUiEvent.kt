package com.privovio.publicfeature.feature.forumv2.news.viewmodel.data

import com.privovio.publicfeature.feature.forumv2.model.article.StockTagV2

/**
 * ForumNewsArticleContent UI Event
 */
internal sealed class ForumNewsArticleContentUiEvent {

    /**
     * Navigate to StockTag.
     *
     * @property stockTag StockTag
     */
    data class NavigateToStockTag(val stockTag: StockTagV2) : ForumNewsArticleContentUiEvent()

    /**
     * Share article.
     *
     * @property title Title of share content
     * @property url   Url of share content
     */
    data class ShareArticle(
        val title: String,
        val url: String
    ) : ForumNewsArticleContentUiEvent()
}
