package com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.CalculationAdditionalInformation
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.MarketTimeEvent
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 與market event配合，觸發產出空公式給商品
 *
 * @property upstream 從哪個flow
 *
 * Emits the same kind of map as TempTicksMergeFlow. When both share one tempTicks instance, market
 * time events and incoming ticks update the same state.
 */
internal class MarketTimeEventFlow(
    private val upstream: Flow<MarketTimeEvent>,
    private val repository: CommodityCalculationRepository,
    private val tempTicks: ConcurrentHashMap<String, CalculationAdditionalInformation>
) : Flow<ConcurrentHashMap<String, CalculationAdditionalInformation>> {
    /**
     * Every upstream event goes through a MarketTimeEventCollector that writes into the shared
     * tempTicks map and emits it, so downstream gets the same map instance each time with one tick
     * replaced.
     */
    override suspend fun collect(collector: FlowCollector<ConcurrentHashMap<String, CalculationAdditionalInformation>>) {
        upstream.collect(
            MarketTimeEventCollector(
                collector = collector,
                repository = repository,
                tempTicks = tempTicks
            )
        )
    }
}
