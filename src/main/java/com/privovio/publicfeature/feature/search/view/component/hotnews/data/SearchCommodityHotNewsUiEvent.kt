/*
 * Sealed event type whose one case reports whether a hot news fetch produced data.
 */
package com.privovio.publicfeature.feature.search.view.component.hotnews.data

sealed class SearchCommodityHotNewsUiEvent {

    data class FetchHotNewsFinished(
        val hasData: Boolean
    ) : SearchCommodityHotNewsUiEvent()
}
