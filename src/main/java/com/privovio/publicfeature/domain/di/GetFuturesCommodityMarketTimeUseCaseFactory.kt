/*
 * Supplies Koin with a GetFuturesCommodityMarketTimeUseCase whose single dependency is the
 * market-time repository bound under the Taiwan futures qualifier. The object is itself the
 * (Scope, ParametersHolder) factory function, so a Koin definition can take it directly.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.CommodityMarketTimeRepository
import com.privovio.publicfeature.domain.usecase.commodityvalidtime.GetFuturesCommodityMarketTimeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetFuturesCommodityMarketTimeUseCaseFactory : (Scope, ParametersHolder) -> GetFuturesCommodityMarketTimeUseCase {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetFuturesCommodityMarketTimeUseCase {
        // The type alone is ambiguous among several CommodityMarketTimeRepository bindings, so
        // this qualifier decides which one is injected; Koin throws if nothing is registered under
        // it.
        val qualifier = AdditionalInformationQualifier.Tw.FUTURES_COMMODITY_MARKET_TIME_REPOSITORY
        return GetFuturesCommodityMarketTimeUseCase(
            scope.get(CommodityMarketTimeRepository::class, qualifier)
        )
    }
}
