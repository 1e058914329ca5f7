package com.privovio.publicfeature.feature.inventory.view.edit.sync

import com.privovio.publicfeature.domain.usecase.inventory.sync.SyncInventoryUseCase
import com.privovio.publicfeature.feature.inventory.view.data.InventoryBroker

/**
 * 請求同步庫存
 */
private suspend fun requestSyncInventory(
    syncInventoryUseCase: SyncInventoryUseCase,
    broker: InventoryBroker
) = syncInventoryUseCase.invoke(
    SyncInventoryUseCase.Request.Broker(
        broker.brokerId,
        broker.subBrokerId
    )
)
