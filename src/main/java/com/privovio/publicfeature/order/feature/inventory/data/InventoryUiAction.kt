/*
 * Closed set of actions the inventory screen can emit: two carry data (a Commodity or an
 * InventoryDetail) and RedirectOrder is a payload-free singleton.
 */
package com.privovio.publicfeature.order.feature.inventory.data

import com.privovio.publicfeature.order.feature.inventory.dialog.data.InventoryDetail
import com.privovio.publicfeature.order.model.Commodity

sealed class InventoryUiAction {
    /**
     * 重新下單
     *
     * @property commodity 商品
     */
    data class RedirectInventoryOrder(val commodity: Commodity) : InventoryUiAction()

    object RedirectOrder : InventoryUiAction()

    data class ViewDetail(val detail: InventoryDetail) : InventoryUiAction()
}
