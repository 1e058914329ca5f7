/*
 * Sealed request types let a handler match them exhaustively; two carry data and two are
 * parameterless singletons.
 */
package com.privovio.publicfeature.feature.search.view.component.recentlysearch.data

import com.privovio.publicfeature.feature.search.model.data.SearchPurposeType

sealed class RecentlySearchUiRequest {
    /**
     * When no purpose type is passed, this request uses Comprehensive.
     */
    data class LoadItems(val purposeType: SearchPurposeType = SearchPurposeType.Comprehensive) : RecentlySearchUiRequest()

    data object ClearItems : RecentlySearchUiRequest()

    data object ChangeShowStatus : RecentlySearchUiRequest()

    data class ToggleItemSelection(val stockId: String) : RecentlySearchUiRequest()
}
