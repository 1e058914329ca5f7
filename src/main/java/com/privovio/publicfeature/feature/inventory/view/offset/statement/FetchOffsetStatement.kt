/*
 * Loads the offset statement items for the given brokers, passing 0 as defaultDealNo and turning
 * any thrown failure into a failed Result instead of an exception.
 */
package com.privovio.publicfeature.feature.inventory.view.offset.statement

import com.privovio.publicfeature.feature.inventory.view.data.InventoryBroker
import com.privovio.publicfeature.feature.inventory.view.offset.statement.data.InventoryOffsetStatementItem

internal suspend fun InventoryOffsetStatementViewModel.fetchOffsetStatement(
    inventoryBrokers: List<InventoryBroker>
): Result<List<InventoryOffsetStatementItem>> {
    return runCatching {
        getInventoryOffsetStatements(
            inventoryBrokers = inventoryBrokers,
            defaultDealNo = 0
        )
    }
}
