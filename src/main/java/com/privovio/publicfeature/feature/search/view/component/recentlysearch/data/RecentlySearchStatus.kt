/*
 * Three display states for the recently searched list: none, expanded or collapsed.
 */
package com.privovio.publicfeature.feature.search.view.component.recentlysearch.data

sealed class RecentlySearchStatus {
    data object None : RecentlySearchStatus()

    data object Expanded : RecentlySearchStatus()

    data object Collapsed : RecentlySearchStatus()
}
