/*
 * Serves as the Koin factory for GetIndexTickPriceRealtimeUseCase, resolving the
 * CommodityTickPriceRepository bound to the Taiwan index qualifier.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tickprice.CommodityTickPriceRepository
import com.privovio.publicfeature.domain.usecase.tickprice.GetIndexTickPriceRealtimeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetIndexTickPriceRealtimeUseCaseFactory : (Scope, ParametersHolder) -> GetIndexTickPriceRealtimeUseCase {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetIndexTickPriceRealtimeUseCase {
        // Chooses the index tick-price binding rather than a futures one of the same type; Koin
        // throws if the qualifier has no definition.
        val qualifier = AdditionalInformationQualifier.Tw.INDEX_TICK_PRICE_REPOSITORY
        return GetIndexTickPriceRealtimeUseCase(
            scope.get(CommodityTickPriceRepository::class, qualifier)
        )
    }
}
