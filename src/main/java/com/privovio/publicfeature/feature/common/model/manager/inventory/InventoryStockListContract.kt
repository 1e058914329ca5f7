package com.privovio.publicfeature.feature.common.model.manager.inventory

import kotlinx.coroutines.flow.Flow

/**
 * Provides observable inventory stock IDs.
 */
interface InventoryStockListContract {
    /**
     * Observe user's inventory stock IDs.
     */
    fun observeInventoryStockIds(): Flow<List<String>>
}
