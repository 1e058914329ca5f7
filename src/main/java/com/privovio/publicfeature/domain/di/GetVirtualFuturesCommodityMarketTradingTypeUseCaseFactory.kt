/*
 * Builds a GetVirtualFuturesCommodityMarketTradingTypeUseCase for Koin. The virtual futures
 * market-time repository is resolved from the scope by a Tw qualifier, and a new use case is
 * created around it on each call. The parameters holder is unused.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.VirtualFuturesCommodityValidTime
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.CommodityMarketTimeRepository
import com.privovio.publicfeature.domain.usecase.commoditymarkettrading.GetVirtualFuturesCommodityMarketTradingTypeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetVirtualFuturesCommodityMarketTradingTypeUseCaseFactory :
    (Scope, ParametersHolder) -> GetVirtualFuturesCommodityMarketTradingTypeUseCase {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): GetVirtualFuturesCommodityMarketTradingTypeUseCase {
        // Koin sees only the erased CommodityMarketTimeRepository class, so the VIRTUAL_FUTURES
        // qualifier is what picks this repository. The declared VirtualFuturesCommodityValidTime
        // type argument is trusted, not checked.
        val repository: CommodityMarketTimeRepository<VirtualFuturesCommodityValidTime> = scope.get(
            qualifier = AdditionalInformationQualifier.Tw.VIRTUAL_FUTURES_COMMODITY_MARKET_TIME_REPOSITORY
        )
        // The repository is passed through unchanged as the use case's market-time source.
        return GetVirtualFuturesCommodityMarketTradingTypeUseCase(marketTimeRepository = repository)
    }
}
