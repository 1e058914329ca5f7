package com.privovio.publicfeature.feature.common.view.stockinformation.quotation

import kotlinx.coroutines.flow.FlowCollector

// Errors are swallowed; the flow simply completes without emitting.
internal suspend fun onSubscribeRealtimeDataFlowError(
    collector: FlowCollector<StockQuotationWithDetailInfoModel.StockRealtimeDataWithMarketType>,
    cause: Throwable
) {
}
