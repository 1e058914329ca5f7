/*
 * Defines the three actions a user can trigger in the commodity result list. Each one is
 * translated into the matching action of the parent search content layer, so the list passes
 * events upward without handling them itself.
 */
package com.privovio.publicfeature.feature.search.view.component.result.data

import com.privovio.publicfeature.feature.search.view.layout.content.data.SearchCommodityContentUiAction

sealed class SearchCommodityCommodityUiAction {
    /**
     * 點擊展開 / 收起 Action
     */
    data object ToggleExpanded : SearchCommodityCommodityUiAction()

    /**
     * 點選 Item Action
     */
    data class ClickItem(val item: SearchCommodityCommodityItem) :
        SearchCommodityCommodityUiAction()

    /**
     * 點擊新增到自訂清單 Action
     */
    data class ClickAddToCustomGroup(val item: SearchCommodityCommodityItem) :
        SearchCommodityCommodityUiAction()
}

/**
 * 轉換為父層 SearchCommodityContentUiAction
 */
fun SearchCommodityCommodityUiAction.toSearchCommodityContentUiAction(): SearchCommodityContentUiAction {
    // The when is returned as an expression over a sealed class, so it must be exhaustive: a new
    // action will not compile until it is mapped here.
    return when (this) {
        SearchCommodityCommodityUiAction.ToggleExpanded -> {
            SearchCommodityContentUiAction.ToggleCommodityExpanded
        }

        is SearchCommodityCommodityUiAction.ClickItem -> {
            SearchCommodityContentUiAction.ClickCommodityItem(item)
        }

        is SearchCommodityCommodityUiAction.ClickAddToCustomGroup -> {
            SearchCommodityContentUiAction.ClickCommodityAddToCustomGroup(item)
        }
    }
}
