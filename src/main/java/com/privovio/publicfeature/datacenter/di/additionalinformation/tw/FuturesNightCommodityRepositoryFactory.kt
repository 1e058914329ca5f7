/*
 * Supplies Koin with a CommodityRepository for FuturesNightCommodity, backed by
 * FuturesNightCommodityRepository. The wiring is the same as for the other Tw commodity factories:
 * the persistent additional-information store plus the time-event repository, both taken from the
 * scope when the object is invoked.
 */
package com.privovio.publicfeature.datacenter.di.additionalinformation.tw

import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.FuturesNightCommodity
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity.CommodityRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.futuresnight.commodiy.FuturesNightCommodityRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FuturesNightCommodityRepositoryFactory : (
        @ParameterName(name = "scope") Scope,
        @ParameterName(name = "parameterHolder") ParametersHolder,
) -> CommodityRepository<FuturesNightCommodity> {
    /**
     * Dependencies are resolved on every call, not when the object is first loaded. The Tw
     * definitions only need to be present in the scope when this runs.
     */
    override fun invoke(
        scope: Scope,
        parameterHolder: ParametersHolder,
    ): CommodityRepository<FuturesNightCommodity> {
        // Other code in this package also uses the TIME_EVENT qualifier for the use cases'
        // repositories. Koin matches on the requested type plus the qualifier, so the one
        // qualifier can name different definitions.
        return FuturesNightCommodityRepository(
            additionalInformationRepository = scope.get(
                qualifier = AdditionalInformationQualifier.Tw.PERSISTENT_REPOSITORY
            ),
            marketTimeEventNonFilterRepository = scope.get(
                qualifier = AdditionalInformationQualifier.Tw.TIME_EVENT
            )
        )
    }
}
