/*
 * Collects the shared commodity flow into the model's UI state through a CommodityStateCollector,
 * and suspends until the calling coroutine is cancelled.
 */
package com.privovio.publicfeature.feature.common.view.stockinformation.quotation

import com.privovio.publicfeature.domain.model.commodity.AppCommodity

import kotlinx.coroutines.flow.SharedFlow

internal suspend fun StockQuotationWithDetailInfoModel.collectCommodityFlow(commodityFlow: SharedFlow<AppCommodity>) {
    commodityFlow.collect(CommodityStateCollector(this))
}
