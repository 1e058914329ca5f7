/*
 * Forwards an upstream map of ticks only when its entry for one commodity is newer than the one
 * stored in the shared tempTicks map. tempTicks is only read here, never written. A map with no
 * entry for commodityId is always dropped, as is one whose tick does not compare greater than the
 * stored tick.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.CalculationAdditionalInformation
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.FlowCollector

/**
 * 只接受目前商品的最新 tick
 */
internal class CommodityFilterCollector(
    private val collector: FlowCollector<Map<String, CalculationAdditionalInformation>>,
    private val commodityId: String,
    private val tempTicks: ConcurrentHashMap<String, CalculationAdditionalInformation>
) : FlowCollector<Map<String, CalculationAdditionalInformation>> {

    /**
     * The whole map is passed on unchanged; only the commodityId entry decides whether it goes
     * through.
     */
    override suspend fun emit(value: Map<String, CalculationAdditionalInformation>) {
        val tick = value[commodityId]
        val temp = tempTicks[commodityId]
        // Two cases pass: nothing is stored yet for this commodity, or the incoming tick compares
        // greater than the stored one. An equal tick is dropped.
        val proceed = (temp == null && tick != null) || (temp != null && tick != null && tick > temp)
        if (proceed) {
            collector.emit(value)
        }
    }

}
