/*
 * Sends the given initial commodity list to the collector unchanged, as a single emission.
 */
package com.privovio.publicfeature.preopen.virtualstockcommodity.usecase

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun emitInitialCommodities(
    collector: FlowCollector<List<VirtualStockCommodity>>,
    initialCommodities: List<VirtualStockCommodity>
) {
    collector.emit(initialCommodities)
}
