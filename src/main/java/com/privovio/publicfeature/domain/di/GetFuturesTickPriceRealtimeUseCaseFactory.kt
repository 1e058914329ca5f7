/*
 * Creates GetFuturesTickPriceRealtimeUseCase for Koin by resolving two
 * CommodityTickPriceRepository bindings, regular futures and virtual futures, from the same scope.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tickprice.CommodityTickPriceRepository
import com.privovio.publicfeature.domain.usecase.tickprice.GetFuturesTickPriceRealtimeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetFuturesTickPriceRealtimeUseCaseFactory : (Scope, ParametersHolder) -> GetFuturesTickPriceRealtimeUseCase {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetFuturesTickPriceRealtimeUseCase {
        // Both arguments share one type, so the compiler cannot catch a swap; the regular futures
        // repository must stay first and the virtual one second to match the constructor's order.
        return GetFuturesTickPriceRealtimeUseCase(
            scope.get(CommodityTickPriceRepository::class, AdditionalInformationQualifier.Tw.FUTURES_TICK_PRICE_REPOSITORY),
            scope.get(CommodityTickPriceRepository::class, AdditionalInformationQualifier.Tw.VIRTUAL_FUTURES_TICK_PRICE_REPOSITORY)
        )
    }
}
