/*
 * Results reported back to the list: all or only selected entries cleared, or a failure with its
 * throwable.
 */
package com.privovio.publicfeature.feature.search.view.component.recentlysearch.data

sealed class RecentlySearchUiEvent {
    data object ClearAllSuccess : RecentlySearchUiEvent()

    data object ClearSelectedSuccess : RecentlySearchUiEvent()

    data class Error(val throwable: Throwable) : RecentlySearchUiEvent()
}
