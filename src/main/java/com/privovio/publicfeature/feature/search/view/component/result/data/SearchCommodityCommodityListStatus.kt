package com.privovio.publicfeature.feature.search.view.component.result.data

/**
 * 商品列表狀態
 */
sealed class SearchCommodityCommodityListStatus {
    /**
     * 無狀態
     */
    data object None : SearchCommodityCommodityListStatus()

    /**
     * 展開
     */
    data object Expanded : SearchCommodityCommodityListStatus()

    /**
     * 收折
     */
    data object Collapsed : SearchCommodityCommodityListStatus()
}
