@file:JvmName("SearchCommodityCommodityUiActionKt")

package com.privovio.publicfeature.feature.search.view.component.result.data

import com.privovio.publicfeature.feature.search.view.layout.content.data.SearchCommodityContentUiAction

/**
 * 轉換為父層 SearchCommodityContentUiAction
 */
fun SearchCommodityCommodityUiAction.toSearchCommodityContentUiAction(): SearchCommodityContentUiAction {
    // The when is exhaustive over the sealed class, so a new subtype will not compile until it is
    // mapped here.
    return when (this) {
        SearchCommodityCommodityUiAction.ToggleExpanded -> {
            SearchCommodityContentUiAction.ToggleCommodityExpanded
        }

        is SearchCommodityCommodityUiAction.ClickItem -> {
            // The same item is passed up unchanged.
            SearchCommodityContentUiAction.ClickCommodityItem(item)
        }

        is SearchCommodityCommodityUiAction.ClickAddToCustomGroup -> {
            SearchCommodityContentUiAction.ClickCommodityAddToCustomGroup(item)
        }
    }
}
