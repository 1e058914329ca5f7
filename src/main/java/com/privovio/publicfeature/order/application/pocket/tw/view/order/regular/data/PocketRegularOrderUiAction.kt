/*
 * Lists the user actions the regular order view reports: switching to a flash order or searching
 * for a commodity.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.regular.data

sealed class PocketRegularOrderUiAction {
    object ClickTransferFlashOrder : PocketRegularOrderUiAction()
    object ClickSearchCommodity: PocketRegularOrderUiAction()
}
