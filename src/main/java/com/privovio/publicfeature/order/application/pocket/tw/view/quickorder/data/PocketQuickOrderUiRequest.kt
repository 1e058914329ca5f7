/*
 * Closed set of quick-order requests, each carrying the commodity id or tab it acts on; being
 * sealed, a when over them can be exhaustive.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.quickorder.data

internal sealed class PocketQuickOrderUiRequest {
    data class SetCommodityId(val commodityId: String) : PocketQuickOrderUiRequest()
    data class ClickFlashOrder(val commodityId: String) : PocketQuickOrderUiRequest()
    data class ClickSearchStock(val commodityId: String) : PocketQuickOrderUiRequest()
    /**
     * The only request that carries both a commodity id and a tab.
     */
    data class SwipeUpToFullOrder(
        val commodityId: String,
        val selectedTab: PocketQuickOrderTab,
    ) : PocketQuickOrderUiRequest()

    data class SelectTab(val tab: PocketQuickOrderTab) : PocketQuickOrderUiRequest()
}
