/*
 * Builds the index estimate realtime information use case from three index use cases (market
 * trading type, commodity realtime and calculation realtime) plus a Dtno5335Repository, all
 * resolved from the calling Koin scope. Unlike the chart factories here, it mixes use cases with a
 * direct repository dependency.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.repository.dtno.dtno5335.Dtno5335Repository
import com.privovio.publicfeature.domain.usecase.calculation.GetIndexCalculationRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.commodity.index.GetIndexCommodityRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.commoditymarkettrading.GetIndexCommodityMarketTradingTypeUseCase
import com.privovio.publicfeature.domain.usecase.indexestimate.GetIndexEstimateRealtimeInformationUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for creating [GetIndexEstimateRealtimeInformationUseCase].
 *
 * Provides dependency injection mechanics for Koin to inject all required use cases and repositories
 * into [GetIndexEstimateRealtimeInformationUseCase].
 */
internal object GetIndexEstimateRealtimeInformationUseCaseFactory :
    (Scope, ParametersHolder) -> GetIndexEstimateRealtimeInformationUseCase {
    /**
     * The four gets run left to right in constructor order. The repository comes last, so it is
     * resolved only after the three use cases have been found, and a failure on any earlier lookup
     * means it is never requested.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): GetIndexEstimateRealtimeInformationUseCase = GetIndexEstimateRealtimeInformationUseCase(
        scope.get<GetIndexCommodityMarketTradingTypeUseCase>(),
        scope.get<GetIndexCommodityRealtimeUseCase>(),
        scope.get<GetIndexCalculationRealtimeUseCase>(),
        scope.get<Dtno5335Repository>()
    )
}
