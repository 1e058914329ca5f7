/*
 * User actions from the recently searched list; per-row actions carry the whole
 * RecentlySearchItem, while show-status change, clear and batch add carry no data.
 */
package com.privovio.publicfeature.feature.search.view.component.recentlysearch.data

sealed class RecentlySearchUiAction {
    data object ChangeShowStatus : RecentlySearchUiAction()

    data object ClickClear : RecentlySearchUiAction()

    data class ClickItem(val item: RecentlySearchItem) : RecentlySearchUiAction()

    data class ClickAddToCustomGroup(val item: RecentlySearchItem) : RecentlySearchUiAction()

    data object ClickBatchAddToCustomGroup : RecentlySearchUiAction()

    data class ToggleItemSelection(val item: RecentlySearchItem) : RecentlySearchUiAction()
}
