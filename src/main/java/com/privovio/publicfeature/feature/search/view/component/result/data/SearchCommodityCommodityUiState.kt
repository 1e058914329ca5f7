/*
 * Holds the commodity rows and their expand state; by default the list is empty and the status is
 * None.
 */
package com.privovio.publicfeature.feature.search.view.component.result.data

data class SearchCommodityCommodityUiState(
    /**
     * 商品清單
     */
    val commodities: List<SearchCommodityCommodityItem> = emptyList(),
    /**
     * 商品清單狀態
     */
    val commoditiesStatus: SearchCommodityCommodityListStatus = SearchCommodityCommodityListStatus.None
)
