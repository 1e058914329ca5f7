/*
 * Acts as a flow collector that turns each emitted map of virtual futures calculations into one
 * tick list and forwards it to the downstream collector. The list follows the order of stockIds,
 * not the map, and ids absent from the map still get a tick.
 */
package com.privovio.publicfeature.instanttick.repository

import com.privovio.publicfeature.instanttick.Tick
import com.privovio.publicfeature.preopen.virtualfuturescalculation.VirtualFuturesCalculation
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.FlowCollector

internal class VirtualFuturesInstantTickCollector(
    private val collector: FlowCollector<List<Tick>>,
    private val stockIds: List<String>
) : FlowCollector<Map<String, VirtualFuturesCalculation>> {
    override suspend fun emit(value: Map<String, VirtualFuturesCalculation>) {
        val result =
            stockIds.map { stockId ->
                val instantCalculation = value[stockId]
                // Without a calculation the current Taipei time is used
                val taipeiTimeMillis = instantCalculation?.timeMillis
                    ?: Calendar.getInstance(TimeZone.getTimeZone("GMT+8"), Locale.TAIWAN)
                        .timeInMillis
                // Any field the calculation lacks becomes NaN, and marketTag is fixed at 0;
                // milliseconds are truncated to whole seconds, e.g. 1,700,000,000,999 ms gives
                // 1,700,000,000.
                Tick(
                    stockId = stockId,
                    closePrice = instantCalculation?.closePrice ?: Double.NaN,
                    priceChanged = instantCalculation?.priceChanged ?: Double.NaN,
                    dealTotalVolume = instantCalculation?.totalVolume?.toDouble() ?: Double.NaN,
                    priceChangedPercentage = instantCalculation?.quoteChanged ?: Double.NaN,
                    marketTag = 0,
                    timeInSeconds = TimeUnit.MILLISECONDS.toSeconds(taipeiTimeMillis),
                    tickVolume = instantCalculation?.volume?.toDouble() ?: Double.NaN
                )
            }
        // One list is sent per upstream map, always sized to stockIds, even for an empty map.
        collector.emit(result)
    }

}
