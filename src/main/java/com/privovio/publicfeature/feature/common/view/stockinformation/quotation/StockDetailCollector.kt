/*
 * Maps each commodity value from upstream to exactly one StockDetail and emits it to the
 * downstream collector. ETF commodities are built from the model's ETF detail use case. All
 * others, including a null value, come from stockDetailBlock run inside a coroutine scope.
 */
package com.privovio.publicfeature.feature.common.view.stockinformation.quotation

import com.privovio.publicfeature.domain.extension.isEtf
import com.privovio.publicfeature.domain.model.commodity.AppCommodity
import com.privovio.publicfeature.domain.usecase.etf.detail.GetEtfDetailUseCase
import com.privovio.publicfeature.ui.foundation.component.stockinformation.quotation.data.StockDetail
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector

private class StockDetailCollector(
    private val downstream: FlowCollector<StockDetail>,
    private val model: StockQuotationWithDetailInfoModel,
    private val stockId: String,
) : FlowCollector<AppCommodity?> {
    override suspend fun emit(value: AppCommodity?) {
        // A null commodity gives an empty name and takes the non-ETF branch.
        val commodityName = value?.commodityName.orEmpty()
        val stockDetail = if (value?.isEtf() == true) {
            // A failed ETF lookup falls back to a default Response, so an ETF still emits a detail
            // instead of failing.
            val etfDetailResult = model.getEtfDetailUseCase.invoke(stockId)
                .getOrNull()
                ?: GetEtfDetailUseCase.Response()
            StockDetail.Etf(
                stockId,
                commodityName,
                model.toEtfUiAttribute(etfDetailResult.attribute),
                model.toEtfUiDividend(etfDetailResult.dividendType),
                etfDetailResult.isLeveragedCommodity
            )
        } else {
            coroutineScope {
                stockDetailBlock(stockId, commodityName, model)
            }
        }
        downstream.emit(stockDetail)
    }
}
