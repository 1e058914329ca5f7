/*
 * Supplies Koin with the futures commodity realtime use case, passing it the repository the scope
 * resolves under the futures commodity qualifier.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity.CommodityRepository
import com.privovio.publicfeature.domain.usecase.commodity.futures.GetFuturesCommodityRealtimeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetFuturesCommodityRealtimeUseCaseFactory : Function2<Scope, ParametersHolder, GetFuturesCommodityRealtimeUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): GetFuturesCommodityRealtimeUseCase {
        // Lookup uses both the inferred parameter type and this qualifier. A missing binding makes
        // Koin fail here instead of returning null.
        return GetFuturesCommodityRealtimeUseCase(
            scope.get(qualifier = AdditionalInformationQualifier.Tw.FUTURES_COMMODITY_REPOSITORY)
        )
    }
}
