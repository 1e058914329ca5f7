/*
 * Fetches status for one stock by passing its id as a one-element list to the model's status use
 * case, returning the Result unchanged.
 */
package com.privovio.publicfeature.feature.common.view.stockinformation.quotation

import com.privovio.publicfeature.domain.usecase.stock.data.StockStatus
import kotlin.Result

private class StockStatusDeferred(
    private val model: StockQuotationWithDetailInfoModel,
    private val stockId: String,
) {
    suspend operator fun invoke(): Result<List<StockStatus>> {
        return model.getStockStatusUseCase.invoke(listOf(stockId))
    }
}
