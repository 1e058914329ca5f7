/*
 * Fetches the details of all commodities in a single use-case request and emits the resulting map
 * once. getOrThrow rethrows a failed result, so a failure ends the flow with that exception
 * instead of emitting.
 */
package com.privovio.publicfeature.feature.inventory.view.incomestatement

import com.privovio.publicfeature.domain.usecase.commodity.stock.GetStockCommodityUseCase
import com.privovio.publicfeature.domain.usecase.commodity.stock.data.StockCommodity
import kotlinx.coroutines.flow.FlowCollector

/**
 * 透過 useCase 回傳所有標的資訊
 */
internal suspend fun FlowCollector<Map<String, StockCommodity>>.emitStockCommodityMap(
    commodityIds:List<String>,
    model: InventoryIncomeStatementViewModel
    ){
    val request = GetStockCommodityUseCase.Request(commodityIds)
    val commodityMap = model.getStockCommodityUseCase(request).getOrThrow().commodities
    emit(commodityMap)
}
