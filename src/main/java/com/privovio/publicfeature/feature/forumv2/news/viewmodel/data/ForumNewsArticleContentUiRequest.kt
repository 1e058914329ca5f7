package com.privovio.publicfeature.feature.forumv2.news.viewmodel.data

import com.privovio.publicfeature.feature.forumv2.model.article.StockTagV2

/**
 * ForumNewsArticleContent UI Request
 */
internal sealed class ForumNewsArticleContentUiRequest {

    /**
     * Click stock tag.
     *
     * @property stockTag StockTag
     */
    data class ClickStockTag(val stockTag: StockTagV2) : ForumNewsArticleContentUiRequest()

    /**
     * Toggle font zoom menu.
     */
    data object ToggleFontZoomMenu : ForumNewsArticleContentUiRequest()

    /**
     * Zoom in
     */
    data object ZoomIn : ForumNewsArticleContentUiRequest()

    /**
     * Zoom out
     */
    data object ZoomOut : ForumNewsArticleContentUiRequest()

    /**
     * Share
     */
    data object ClickShare : ForumNewsArticleContentUiRequest()
}
