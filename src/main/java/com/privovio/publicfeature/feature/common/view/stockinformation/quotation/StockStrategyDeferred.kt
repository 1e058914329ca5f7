/*
 * Fetches strategy data for the stock id given at construction from the model's strategy use case,
 * returning its Result, success or failure, unchanged.
 */
package com.privovio.publicfeature.feature.common.view.stockinformation.quotation

import com.privovio.publicfeature.domain.usecase.stock.GetStockStrategyUseCase
import kotlin.Result

private class StockStrategyDeferred(
    private val model: StockQuotationWithDetailInfoModel,
    private val stockId: String,
) {
    suspend operator fun invoke(): Result<GetStockStrategyUseCase.Response> {
        return model.getStockStrategyUseCase.invoke(stockId)
    }
}
