/*
 * Defines one-shot forum search events. FetchArticlesFinished reports whether a fetch produced any
 * articles.
 */
package com.privovio.publicfeature.feature.search.view.component.forum.data

sealed class SearchCommodityForumUiEvent {

    data class FetchArticlesFinished(val hasData: Boolean) : SearchCommodityForumUiEvent()
}
