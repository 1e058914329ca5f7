/*
 * Defines a closed set of request values: data objects carry nothing, and data classes carry text,
 * an item, a stock id and name, a save result or a toast id.
 */
package com.privovio.publicfeature.feature.search.screen.singlepurpose.data

import com.privovio.publicfeature.feature.search.view.component.result.data.SearchCommodityCommodityItem
import com.privovio.publicfeature.feature.search.view.savetocustomgroup.data.SearchSaveToCustomGroupResult

sealed class SinglePurposeSearchCommodityUiRequest {
    data class SearchTextChanged(val text: String) : SinglePurposeSearchCommodityUiRequest()

    data class OnItemClick(val item: SearchCommodityCommodityItem) : SinglePurposeSearchCommodityUiRequest()

    /**
     * Carries the id and name directly, unlike OnItemClick and OnAddClick, which wrap a
     * SearchCommodityCommodityItem.
     */
    data class OnPopularStockClick(val stockId: String, val stockName: String) :
        SinglePurposeSearchCommodityUiRequest()

    data class OnAddClick(val item: SearchCommodityCommodityItem) :
        SinglePurposeSearchCommodityUiRequest()

    data object OpenSaveBottomSheet : SinglePurposeSearchCommodityUiRequest()

    data object DismissBottomSheet : SinglePurposeSearchCommodityUiRequest()

    data class HandleEditResult(
        val result: SearchSaveToCustomGroupResult
    ) : SinglePurposeSearchCommodityUiRequest()

    data class CloseEditResultToast(
        val toastId: String
    ) : SinglePurposeSearchCommodityUiRequest()

    /**
     * Has the same name as an event object, but is a separate type under a different sealed
     * parent.
     */
    data object AddCustomGroupReachLimit : SinglePurposeSearchCommodityUiRequest()
}
