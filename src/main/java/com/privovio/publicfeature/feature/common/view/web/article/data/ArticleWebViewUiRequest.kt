/*
 * Closed set of requests to the article web view: share an article, toggle the font zoom menu, or
 * step the zoom.
 */
package com.privovio.publicfeature.feature.common.view.web.article.data

sealed class ArticleWebViewUiRequest {

    data class ShareArticle(
        val articleTitle: String,
        val articleUrl: String
    ) : ArticleWebViewUiRequest()

    data object ToggleFontZoomMenu : ArticleWebViewUiRequest()

    /**
     * Nesting lets a handler match both zoom steps with one branch.
     */
    sealed class UpdateFontZoom : ArticleWebViewUiRequest() {

        data object ZoomIn : UpdateFontZoom()

        data object ZoomOut : UpdateFontZoom()
    }
}
