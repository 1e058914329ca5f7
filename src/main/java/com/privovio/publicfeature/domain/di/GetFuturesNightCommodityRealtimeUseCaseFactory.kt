/*
 * Produces a GetFuturesNightCommodityRealtimeUseCase whose only dependency is the repository that
 * the Koin scope resolves under the futures-night commodity qualifier.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity.CommodityRepository
import com.privovio.publicfeature.domain.usecase.commodity.futuresnight.GetFuturesNightCommodityRealtimeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetFuturesNightCommodityRealtimeUseCaseFactory :
    Function2<Scope, ParametersHolder, GetFuturesNightCommodityRealtimeUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): GetFuturesNightCommodityRealtimeUseCase {
        // The qualifier selects one definition among any that share the inferred repository type,
        // and without it Koin would look for an unqualified definition.
        return GetFuturesNightCommodityRealtimeUseCase(
            scope.get(
                qualifier = AdditionalInformationQualifier.Tw.FUTURES_NIGHT_COMMODITY_REPOSITORY
            )
        )
    }
}
