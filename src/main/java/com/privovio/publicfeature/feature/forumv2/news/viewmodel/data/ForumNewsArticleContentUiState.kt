package com.privovio.publicfeature.feature.forumv2.news.viewmodel.data

/**
 * ForumNewsArticleContent UI state.
 *
 * @property fontZoom Font zoom level
 * @property isShowFontZoomMenu Flag of show font zoom menu
 */
internal data class ForumNewsArticleContentUiState(
    val fontZoom: Int = DEFAULT_FONT_ZOOM,
    val isShowFontZoomMenu: Boolean = false
) {

    companion object {

        /**
         * Starting font zoom level, used as the default when no zoom is given.
         */
        const val DEFAULT_FONT_ZOOM = 100
    }
}
