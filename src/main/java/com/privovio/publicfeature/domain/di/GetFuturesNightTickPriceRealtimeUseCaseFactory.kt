/*
 * Gives Koin a factory for GetFuturesNightTickPriceRealtimeUseCase that looks up the tick-price
 * repository bound to the Taiwan futures night qualifier. Each invoke performs a fresh lookup in
 * the given scope and wraps the result.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tickprice.CommodityTickPriceRepository
import com.privovio.publicfeature.domain.usecase.tickprice.GetFuturesNightTickPriceRealtimeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetFuturesNightTickPriceRealtimeUseCaseFactory : (Scope, ParametersHolder) -> GetFuturesNightTickPriceRealtimeUseCase {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetFuturesNightTickPriceRealtimeUseCase {
        // CommodityTickPriceRepository has several qualified bindings, so the night-tick qualifier
        // here selects which one the use case reads from.
        return GetFuturesNightTickPriceRealtimeUseCase(
            scope.get(CommodityTickPriceRepository::class, AdditionalInformationQualifier.Tw.FUTURES_NIGHT_TICK_PRICE_REPOSITORY)
        )
    }
}
