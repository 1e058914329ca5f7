/*
 * Deletes one offset statement entry remotely and returns a copy of the UI list without it.
 */
package com.privovio.publicfeature.feature.inventory.view.offset.statement

import com.privovio.publicfeature.domain.usecase.inventory.dealpoint.DeleteBrokerInventoryDealPointUseCase
import com.privovio.publicfeature.feature.inventory.view.offset.statement.data.InventoryOffsetStatementItem

internal suspend fun InventoryOffsetStatementViewModel.deleteOffsetStatementItem(
    item: InventoryOffsetStatementItem
): Result<List<InventoryOffsetStatementItem>> {
    return runCatching {
        val list = _uiState.value.offsetStatementItems.toMutableList()

        val request = DeleteBrokerInventoryDealPointUseCase.Request(
            dealNo = item.dealNo
        )
        // getOrThrow turns a failed deletion into a failed Result, so the local copy is only
        // trimmed after the remote call succeeds.
        deleteBrokerInventoryDealPointUseCase(
            request = request
        ).getOrThrow()
        list.remove(item)

        list
    }
}
