/*
 * Orders inventory sync results for display so that Pocket broker entries come first.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.sync

import com.privovio.publicfeature.domain.model.broker.Broker
import com.privovio.publicfeature.domain.usecase.inventory.sync.data.InventorySyncResult

/**
 * 依 broker.id 排序：[Broker.Pocket] 在前，其餘在後。
 */
fun List<InventorySyncResult>.sortedForDisplay(): List<InventorySyncResult> {
    // Booleans sort false first, and sortedBy is stable, so the other results keep their order.
    return sortedBy { it.broker.id != Broker.Pocket.id }
}
