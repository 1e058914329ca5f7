/*
 * Fetches every stock's properties through the stock property use case, returning its Result as
 * is.
 */
package com.privovio.publicfeature.feature.inventory.view.offset.statement

import com.privovio.publicfeature.domain.usecase.stock.data.StockProperty

internal suspend fun InventoryOffsetStatementViewModel.fetchStockProperties(): Result<List<StockProperty>> {
    return getStockPropertyUseCase.getAllStocks()
}
