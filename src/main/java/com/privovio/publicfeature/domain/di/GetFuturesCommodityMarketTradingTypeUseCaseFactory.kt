/*
 * Supplies Koin with a GetFuturesCommodityMarketTradingTypeUseCase. It looks up the domestic
 * futures market-time repository by qualifier and hands it to a newly constructed use case. The
 * parameters holder is not used.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.FuturesCommodityValidTime
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.CommodityMarketTimeRepository
import com.privovio.publicfeature.domain.usecase.commoditymarkettrading.GetFuturesCommodityMarketTradingTypeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetFuturesCommodityMarketTradingTypeUseCaseFactory :
    (Scope, ParametersHolder) -> GetFuturesCommodityMarketTradingTypeUseCase {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): GetFuturesCommodityMarketTradingTypeUseCase {
        // A qualifier is required because Koin keys lookups by the erased class, so every
        // CommodityMarketTimeRepository variant shares one type key. The Tw
        // FUTURES_COMMODITY_MARKET_TIME_REPOSITORY qualifier selects the FuturesCommodityValidTime
        // one, and the declared generic type is not checked at runtime.
        val repository: CommodityMarketTimeRepository<FuturesCommodityValidTime> = scope.get(
            qualifier = AdditionalInformationQualifier.Tw.FUTURES_COMMODITY_MARKET_TIME_REPOSITORY
        )
        // The resolved repository becomes the use case's only source of market-time data.
        return GetFuturesCommodityMarketTradingTypeUseCase(marketTimeRepository = repository)
    }
}
