/*
 * Builds the repository for FuturesCommodity. The object itself is a function of a Koin Scope and
 * ParametersHolder, which is the shape of a Koin definition, so it can be registered with Koin
 * directly. Each call creates a new FuturesCommodityRepository. Its two dependencies, a persistent
 * store and a time-event repository, are both looked up in the calling scope.
 */
package com.privovio.publicfeature.datacenter.di.additionalinformation.tw

import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.FuturesCommodity
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity.CommodityRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.futures.commodity.FuturesCommodityRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FuturesCommodityRepositoryFactory : (
        @ParameterName(name = "scope") Scope,
        @ParameterName(name = "parameterHolder") ParametersHolder,
) -> CommodityRepository<FuturesCommodity> {
    override fun invoke(
            scope: Scope,
            parameterHolder: ParametersHolder,
    ): CommodityRepository<FuturesCommodity> {
        // Koin picks each dependency by the constructor parameter's type and the Tw qualifier
        // together. It throws if the scope has no matching definition, so both Tw definitions must
        // be registered before this runs.
        return FuturesCommodityRepository(
                additionalInformationRepository = scope.get(
                        qualifier = AdditionalInformationQualifier.Tw.PERSISTENT_REPOSITORY
                ),
                marketTimeEventNonFilterRepository = scope.get(
                        qualifier = AdditionalInformationQualifier.Tw.TIME_EVENT
                )
        )
    }
}
