/*
 * Adapts a flow of tick maps into a flow of RepoCalculationRes. Each collection wraps the
 * downstream collector in a MapToResponseCollector. That collector does the per-item conversion
 * through the given repository, and each collect call starts the upstream flow again.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.CalculationAdditionalInformation
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.data.RepoCalculationRes
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MapToResponseFlow(
    private val flow: Flow<ConcurrentHashMap<String, CalculationAdditionalInformation>>,
    private val repository: CommodityCalculationRepository
) : Flow<RepoCalculationRes> {

    /**
     * The repository is passed on unchanged, so each collection converts through the same
     * repository instance.
     */
    override suspend fun collect(collector: FlowCollector<RepoCalculationRes>) {
        flow.collect(
            MapToResponseCollector(collector, repository)
        )
    }

}
