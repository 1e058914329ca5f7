/*
 * Closed set of article web view events: share a prepared title and content, or report an invalid
 * URL.
 */
package com.privovio.publicfeature.feature.common.view.web.article.data

sealed class ArticleWebViewUiEvent {

    data class ShareArticle(
        val shareTitle: String,
        val shareContent: String
    ) : ArticleWebViewUiEvent()

    object InvalidUrl : ArticleWebViewUiEvent()
}
