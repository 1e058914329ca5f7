/*
 * Sealed request type with two cases: re-sorting by an InventorySortOption, or switching the
 * subscribe-monitor status on or off.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.inventory.data

import com.privovio.publicfeature.order.feature.inventory.data.InventorySortOption

internal sealed class PocketInventoryUiRequest {

    data class Sort(val sortOption: InventorySortOption) : PocketInventoryUiRequest()

    data class SetSubscribeMonitorStatus(val isSubscribe: Boolean) : PocketInventoryUiRequest()
}
