/*
 * Writes each emitted commodity into the model's UI state, replacing only the commodity field. The
 * update retries the copy if the state changes concurrently, so other updates are kept.
 */
package com.privovio.publicfeature.feature.common.view.stockinformation.quotation

import com.privovio.publicfeature.domain.model.commodity.AppCommodity

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class CommodityStateCollector(
    private val model: StockQuotationWithDetailInfoModel
) : FlowCollector<AppCommodity> {
    override suspend fun emit(value: AppCommodity) {
        model._uiState.update {
            it.copy(commodity = value)
        }
    }
}
