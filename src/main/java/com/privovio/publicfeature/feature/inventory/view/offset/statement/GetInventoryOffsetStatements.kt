/*
 * Combines deal points and stock properties into offset statement items sorted newest sell date
 * first, fetching both sources concurrently inside one coroutine scope.
 */
package com.privovio.publicfeature.feature.inventory.view.offset.statement

import com.privovio.publicfeature.feature.inventory.view.data.InventoryBroker
import com.privovio.publicfeature.feature.inventory.view.offset.statement.data.InventoryOffsetStatementItem
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal suspend fun InventoryOffsetStatementViewModel.getInventoryOffsetStatements(
    inventoryBrokers: List<InventoryBroker>,
    defaultDealNo: Int
): List<InventoryOffsetStatementItem> {
    return coroutineScope {
        // With no brokers, nothing is requested and an empty list comes back at once.
        if (inventoryBrokers.isEmpty()) {
            return@coroutineScope emptyList()
        }
        /**
         * 需要多個 API 的時候，使用 Deferred 來取得結果
         */
        val dealPointListDeferred = async {
            fetchDealPointList(
                inventoryBrokers = inventoryBrokers,
                defaultDealNo = defaultDealNo
            )
        }
        val stockPropertiesDeferred = async {
            fetchStockProperties()
        }

        // A deal point failure throws here, which cancels the sibling fetch and fails the scope; a
        // stock property failure only becomes an empty list.
        val dealPointList = dealPointListDeferred.await().getOrThrow().dealPointList
        val stockProperties = stockPropertiesDeferred.await().getOrNull().orEmpty()
        val item = toUiOffsetStatementItems(
            dealPointList = dealPointList,
            stockProperties = stockProperties
        ).sortedByDescending { it.sellDate.timeInMillis }

        return@coroutineScope item
    }
}
