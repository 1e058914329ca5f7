package com.privovio.publicfeature.feature.search.view.component.result.data

/**
 * Actions raised by the commodity result list; each maps one-to-one onto a parent content action.
 */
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
