/*
 * Builds the deal-point query for the given brokers and returns the use case's Result unchanged,
 * without catching anything itself.
 */
package com.privovio.publicfeature.feature.inventory.view.offset.statement

import com.privovio.publicfeature.domain.usecase.inventory.dealpoint.GetBrokerInventoryAllDealPointsUseCase
import com.privovio.publicfeature.domain.usecase.inventory.dealpoint.data.DealPointSortedType
import com.privovio.publicfeature.domain.usecase.inventory.dealpoint.data.DealPointStockAction
import com.privovio.publicfeature.feature.inventory.view.data.InventoryBroker

internal suspend fun InventoryOffsetStatementViewModel.fetchDealPointList(
    inventoryBrokers: List<InventoryBroker>,
    defaultDealNo: Int
): Result<GetBrokerInventoryAllDealPointsUseCase.Response> {
    // The filter keeps only sell actions and asks for 30 per page in descending order; the caller
    // later re-sorts the mapped items by sell date anyway.
    val request = GetBrokerInventoryAllDealPointsUseCase.Request(
        dealPointDataList = toUseCaseDealPointDataList(inventoryBrokers),
        stockActionFilter = listOf(DealPointStockAction.Sell),
        defaultDealNo = defaultDealNo,
        pageSize = 30,
        sortedType = DealPointSortedType.Descending
    )
    return getBrokerInventoryAllDealPointsUseCase(
        request = request
    )
}
