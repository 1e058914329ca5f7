/*
 * Holds the immutable screen state for the commodity tab of a comprehensive search. It keeps the
 * query text, separate working states for the main search and for additional content, the tab list
 * and selected tab, and the result list state. A nested custom-group edit state sits alongside
 * them. Every field has a default, so an empty, idle state can be built with no arguments.
 */
package com.privovio.publicfeature.feature.search.screen.comprehensive.data

import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.search.view.component.result.data.SearchCommodityCommodityUiState
import com.privovio.publicfeature.feature.search.view.component.tabrow.data.SearchContentTab
import com.privovio.publicfeature.ui.foundation.component.customgroup.edit.toast.data.CustomGroupEditToastType

/**
 * 綜合搜尋 - 商品 tab UI state
 */
data class ComprehensiveSearchCommodityUiState(
    val searchText: String = "",
    val searchWorkingState: WorkingState = WorkingState.Idle,
    val additionalContentWorkingState: WorkingState = WorkingState.Idle,
    val tabs: List<SearchContentTab> = listOf(),
    val selectedTab: SearchContentTab = SearchContentTab.Commodity,
    val commodityUiState: SearchCommodityCommodityUiState = SearchCommodityCommodityUiState(),
    val customGroupEditState: CustomGroupEditState = CustomGroupEditState(),
) {
    /**
     * Hidden carries no data, while Shown carries the commodity ids that the sheet acts on.
     */
    sealed class CustomGroupBottomSheetState {
        data object Hidden : CustomGroupBottomSheetState()
        data class Shown(val commodityIds: List<String>) : CustomGroupBottomSheetState()
    }

    /**
     * Shown pairs an id string and a toast type with the affected commodity ids.
     */
    sealed class CustomGroupToastState {
        data object Hidden : CustomGroupToastState()
        data class Shown(
            val id: String,
            val toastType: CustomGroupEditToastType,
            val commodityIds: List<String>,
        ) : CustomGroupToastState()
    }

    /**
     * Bundles the sheet, the toast and a working state for the custom-group flow. This working
     * state is kept apart from the two search working states above.
     */
    data class CustomGroupEditState(
        val bottomSheetState: CustomGroupBottomSheetState = CustomGroupBottomSheetState.Hidden,
        val toastState: CustomGroupToastState = CustomGroupToastState.Hidden,
        val workingState: WorkingState = WorkingState.Idle,
    )
}
