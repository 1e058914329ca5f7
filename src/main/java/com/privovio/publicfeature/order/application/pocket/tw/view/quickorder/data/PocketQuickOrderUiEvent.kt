/*
 * Sealed set of outcomes for the quick order screen: a Pocket login request, or a navigation that
 * carries the commodity id.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.quickorder.data

sealed class PocketQuickOrderUiEvent {
    data object NeedPocketLogin : PocketQuickOrderUiEvent()

    data class NavigateToSearchCommodity(
        val commodityId: String,
    ) : PocketQuickOrderUiEvent()

    /**
     * Holds the same fields as SwipeUpToFullOrder.
     */
    data class NavigateToFullOrder(
        val commodityId: String,
        val selectedTab: PocketQuickOrderTab,
    ) : PocketQuickOrderUiEvent()

    data class NavigateToFlashOrder(
        val commodityId: String,
    ) : PocketQuickOrderUiEvent()
}
