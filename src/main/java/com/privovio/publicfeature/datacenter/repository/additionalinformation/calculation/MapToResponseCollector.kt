/*
 * Turns each emitted tick map into a RepoCalculationRes by calling the repository's mapToResponse,
 * then passes the result downstream. Each input map produces exactly one emission. Nothing is
 * filtered, cached or kept between calls.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.CalculationAdditionalInformation
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.data.RepoCalculationRes
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.FlowCollector

internal class MapToResponseCollector(
    private val collector: FlowCollector<RepoCalculationRes>,
    private val repository: CommodityCalculationRepository
) : FlowCollector<ConcurrentHashMap<String, CalculationAdditionalInformation>> {

    /**
     * The conversion runs before the downstream emit, so an exception from mapToResponse stops
     * this emission from reaching the collector.
     */
    override suspend fun emit(value: ConcurrentHashMap<String, CalculationAdditionalInformation>) {
        val response = repository.mapToResponse(value)
        collector.emit(response)
    }

}
