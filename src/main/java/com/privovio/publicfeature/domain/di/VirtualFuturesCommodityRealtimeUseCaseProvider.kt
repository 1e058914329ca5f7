/*
 * Hands Koin a definition function for GetVirtualFuturesCommodityRealtimeUseCase. The private
 * Scope extension fetches the CommodityRepository<VirtualFuturesCommodity> bound under
 * VIRTUAL_FUTURES_COMMODITY_REPOSITORY, and invoke passes it as the only constructor argument. The
 * ParametersHolder is never read.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.VirtualFuturesCommodity
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity.CommodityRepository
import com.privovio.publicfeature.domain.usecase.commodity.virtualfutures.GetVirtualFuturesCommodityRealtimeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object VirtualFuturesCommodityRealtimeUseCaseProvider :
    (Scope, ParametersHolder) -> GetVirtualFuturesCommodityRealtimeUseCase {

    /**
     * The qualifier is required because other CommodityRepository bindings, such as the index one,
     * share this erased class. The VirtualFuturesCommodity type argument itself is not checked at
     * runtime.
     */
    private val Scope.repository: CommodityRepository<VirtualFuturesCommodity>
        get() = get(qualifier = AdditionalInformationQualifier.Tw.VIRTUAL_FUTURES_COMMODITY_REPOSITORY)

    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): GetVirtualFuturesCommodityRealtimeUseCase {
        val repository = scope.repository
        return GetVirtualFuturesCommodityRealtimeUseCase(
            repository
        )
    }
}
