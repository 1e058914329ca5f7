/*
 * Represents each request from the comprehensive commodity search screen as a subtype of one
 * sealed class, so a handler can match them with an exhaustive when. Requests without input are
 * data objects, and the others are data classes whose fields carry the payload.
 */
package com.privovio.publicfeature.feature.search.screen.comprehensive.data

import com.privovio.publicfeature.feature.common.model.commodity.CommodityMarketType
import com.privovio.publicfeature.feature.search.view.component.result.data.SearchCommodityCommodityItem
import com.privovio.publicfeature.feature.search.view.component.tabrow.data.SearchContentTab
import com.privovio.publicfeature.feature.search.view.savetocustomgroup.data.SearchSaveToCustomGroupResult

/**
 * Because the class is sealed, adding a subtype breaks every exhaustive when over it until that
 * case is handled.
 */
sealed class ComprehensiveSearchCommodityUiRequest {

    data class SearchTextChanged(val text: String) : ComprehensiveSearchCommodityUiRequest()
    data class ClickPopularSearchItem(
        val stockId: String,
        val stockName: String,
        val marketType: CommodityMarketType
    ) : ComprehensiveSearchCommodityUiRequest()
    data object ToggleCommodityListStatus : ComprehensiveSearchCommodityUiRequest()

    data object OpenSaveBottomSheetFromToast : ComprehensiveSearchCommodityUiRequest()

    /**
     * The list may hold several IDs, and equality compares its contents.
     */
    data class OpenSaveBottomSheet(val commodityIds: List<String>) : ComprehensiveSearchCommodityUiRequest()

    data object DismissBottomSheet : ComprehensiveSearchCommodityUiRequest()

    data class HandleEditResult(val result: SearchSaveToCustomGroupResult) : ComprehensiveSearchCommodityUiRequest()

    data class CloseEditResultToast(val toastId: String) : ComprehensiveSearchCommodityUiRequest()

    data object AddCustomGroupReachLimit : ComprehensiveSearchCommodityUiRequest()

    data class UpdateRecentlySearch(val item: SearchCommodityCommodityItem) : ComprehensiveSearchCommodityUiRequest()

    data class SelectTab(val tab: SearchContentTab) : ComprehensiveSearchCommodityUiRequest()

    /**
     * Pairs a tab with a flag telling whether that tab has data.
     */
    data class UpdateAdditionalContentWorkingState(val tab: SearchContentTab, val hasData: Boolean) : ComprehensiveSearchCommodityUiRequest()

    /**
     * Carries the same payload as SelectTab, so only the type tells them apart.
     */
    data class SelectTabAndScrollToItem(val tab: SearchContentTab) : ComprehensiveSearchCommodityUiRequest()
}
