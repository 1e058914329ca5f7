/*
 * Looks up stock properties one id at a time, in sequence, and gathers them into a map that is
 * emitted only after every lookup has succeeded.
 */
package com.privovio.publicfeature.feature.inventory.view.incomestatement

import com.privovio.publicfeature.domain.usecase.stock.GetStockPropertyUseCase
import com.privovio.publicfeature.domain.usecase.stock.data.StockProperty
import kotlinx.coroutines.flow.FlowCollector

/**
 * 透過 useCase 回傳所有標的特性，逐一查詢
 */
internal suspend fun FlowCollector<Map<String, StockProperty>>.emitStockPropertyMap(
    commodityIds:List<String>,
    model: InventoryIncomeStatementViewModel
    ) {
    val propertyMap = mutableMapOf<String, StockProperty>()
    // A single failed lookup throws through getOrThrow, so nothing is emitted at all; a duplicate
    // id is queried again and overwrites its earlier entry.
    commodityIds.forEach {
        val request = GetStockPropertyUseCase.Request(
            commodityId = it,
            incCurrencyType = ""
        )
        val stockProperty = model.getStockPropertyUseCase(request).getOrThrow().stockProperty
        propertyMap[it] = stockProperty
    }
    emit(propertyMap)
}
