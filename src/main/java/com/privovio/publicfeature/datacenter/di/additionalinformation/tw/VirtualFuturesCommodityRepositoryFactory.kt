/*
 * Builds the repository for VirtualFuturesCommodity. It follows the same pattern as
 * FuturesCommodityRepositoryFactory but creates a VirtualFuturesCommodityRepository instead.
 * Invoking the object with a scope returns a new repository wired to the Tw persistent
 * additional-information store and the Tw time-event repository.
 */
package com.privovio.publicfeature.datacenter.di.additionalinformation.tw

import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.VirtualFuturesCommodity
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity.CommodityRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.futures.commodity.VirtualFuturesCommodityRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object VirtualFuturesCommodityRepositoryFactory : (
        @ParameterName(name = "scope") Scope,
        @ParameterName(name = "parameterHolder") ParametersHolder,
) -> CommodityRepository<VirtualFuturesCommodity> {
    override fun invoke(
        scope: Scope,
        parameterHolder: ParametersHolder,
    ): CommodityRepository<VirtualFuturesCommodity> {
        // Both dependencies are resolved by parameter type plus Tw qualifier at call time. If this
        // file and the plain futures factory should keep using the same underlying store, changing
        // a qualifier here means changing it there too.
        return VirtualFuturesCommodityRepository(
            additionalInformationRepository = scope.get(
                qualifier = AdditionalInformationQualifier.Tw.PERSISTENT_REPOSITORY
            ),
            marketTimeEventNonFilterRepository = scope.get(
                qualifier = AdditionalInformationQualifier.Tw.TIME_EVENT
            )
        )
    }
}
