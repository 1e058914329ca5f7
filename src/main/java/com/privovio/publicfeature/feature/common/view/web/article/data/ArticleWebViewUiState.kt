/*
 * Immutable snapshot of the article web view: title, URL, tags, whether the zoom menu shows, and
 * font zoom.
 */
package com.privovio.publicfeature.feature.common.view.web.article.data

import com.privovio.publicfeature.feature.common.view.web.data.WebTag

data class ArticleWebViewUiState(
    val title: String = "",
    val url: String = "",
    val webTags: List<WebTag> = emptyList(),
    val isShowFontZoomMenu: Boolean = false,
    val fontZoom: Int = DEFAULT_FONT_ZOOM
) {
    companion object {
        /**
         * Starting fontZoom when no other level is given.
         */
        const val DEFAULT_FONT_ZOOM = 100
    }
}
