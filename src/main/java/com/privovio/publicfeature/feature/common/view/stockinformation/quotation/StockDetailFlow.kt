/*
 * Adapts a commodity flow into a StockDetail flow. Each collection collects upstream once,
 * wrapping the caller's collector in a StockDetailCollector so every upstream value is mapped
 * before reaching it.
 */
package com.privovio.publicfeature.feature.common.view.stockinformation.quotation

import com.privovio.publicfeature.domain.model.commodity.AppCommodity
import com.privovio.publicfeature.ui.foundation.component.stockinformation.quotation.data.StockDetail
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class StockDetailFlow(
    private val upstream: Flow<AppCommodity?>,
    private val model: StockQuotationWithDetailInfoModel,
    private val stockId: String,
) : Flow<StockDetail> {
    override suspend fun collect(collector: FlowCollector<StockDetail>) {
        upstream.collect(StockDetailCollector(collector, model, stockId))
    }
}
