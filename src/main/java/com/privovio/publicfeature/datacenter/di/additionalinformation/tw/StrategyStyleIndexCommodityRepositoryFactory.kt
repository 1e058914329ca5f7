/*
 * Creates the repository for StrategyStyleIndexCommodity as a Koin-compatible function object. On
 * each invoke it builds a StrategyStyleIndexCommodityRepository from two dependencies in the
 * supplied scope: the repository under the Tw PERSISTENT_REPOSITORY qualifier and the one under
 * the Tw TIME_EVENT qualifier. The object holds no state, so calling it repeatedly creates
 * independent repositories.
 */
package com.privovio.publicfeature.datacenter.di.additionalinformation.tw

import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.StrategyStyleIndexCommodity
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity.CommodityRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.strategystyleindex.commodity.StrategyStyleIndexCommodityRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object StrategyStyleIndexCommodityRepositoryFactory : (
        @ParameterName(name = "scope") Scope,
        @ParameterName(name = "parameterHolder") ParametersHolder,
) -> CommodityRepository<StrategyStyleIndexCommodity> {
    override fun invoke(
        scope: Scope,
        parameterHolder: ParametersHolder,
    ): CommodityRepository<StrategyStyleIndexCommodity> {
        // The two lookups don't depend on each other, but both must succeed. A missing definition
        // makes Koin throw before the constructor is reached.
        return StrategyStyleIndexCommodityRepository(
            additionalInformationRepository = scope.get(
                qualifier = AdditionalInformationQualifier.Tw.PERSISTENT_REPOSITORY
            ),
            marketTimeEventNonFilterRepository = scope.get(
                qualifier = AdditionalInformationQualifier.Tw.TIME_EVENT
            )
        )
    }
}
