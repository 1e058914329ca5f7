/*
 * Recovers from any chart error by emitting one fixed fallback chart address and ignoring the
 * throwable.
 */
package com.privovio.publicfeature.domain.usecase.stock.board

import kotlinx.coroutines.flow.FlowCollector

internal class StockRealtimeChartErrorHandler {
    suspend operator fun invoke(
        collector: FlowCollector<String>,
        throwable: Throwable
    ) {
        collector.emit("https://imagetick.example/stock/chart/Tickline/")
    }
}
