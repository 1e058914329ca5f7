/*
 * Sealed set of user inputs from the quick order screen, so a when handler can cover each case;
 * each variant carries only the ids or tab it needs.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.quickorder.data

sealed class PocketQuickOrderUiAction {
    data object Close : PocketQuickOrderUiAction()

    data class SelectStock(
        val stockId: String,
    ) : PocketQuickOrderUiAction()

    data class ClickSearchStock(
        val commodityId: String,
    ) : PocketQuickOrderUiAction()

    data class SelectTab(
        val tab: PocketQuickOrderTab,
    ) : PocketQuickOrderUiAction()

    /**
     * Carries the selected tab together with the commodity.
     */
    data class SwipeUpToFullOrder(
        val commodityId: String,
        val selectedTab: PocketQuickOrderTab,
    ) : PocketQuickOrderUiAction()

    data class ClickFlashOrder(
        val commodityId: String,
    ) : PocketQuickOrderUiAction()
}
