/*
 * Emits a default-built StockRealtimeData, so a flow can show an empty quote in place of the error
 * it received.
 */
package com.privovio.publicfeature.feature.common.view.stockinformation.quotation

import com.privovio.publicfeature.feature.common.view.stockinformation.quotation.data.StockRealtimeData

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<StockRealtimeData>.emitEmptyStockRealtimeData(e: Throwable) =
    emit(
        StockRealtimeData()
    )
