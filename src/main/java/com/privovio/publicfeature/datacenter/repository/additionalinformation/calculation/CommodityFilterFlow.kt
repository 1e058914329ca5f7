/*
 * Wraps an upstream flow of tick maps so that each collection routes its emissions through a
 * CommodityFilterCollector. The decision uses the commodityId and tempTicks map given to this
 * flow. Nothing runs until collect is called, and each call to collect collects the upstream flow
 * again.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.CalculationAdditionalInformation
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 只接受目前商品的最新 tick
 */
internal class CommodityFilterFlow(
    private val flow: Flow<Map<String, CalculationAdditionalInformation>>,
    private val commodityId: String,
    private val tempTicks: ConcurrentHashMap<String, CalculationAdditionalInformation>
) : Flow<Map<String, CalculationAdditionalInformation>> {

    /**
     * Each collect builds a new filtering collector around the downstream collector. Every one of
     * them reads the same tempTicks instance.
     */
    override suspend fun collect(collector: FlowCollector<Map<String, CalculationAdditionalInformation>>) {
        flow.collect(
            CommodityFilterCollector(
                collector = collector,
                commodityId = commodityId,
                tempTicks = tempTicks
            )
        )
    }

}
