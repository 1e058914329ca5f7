/*
 * Builds a GetFuturesCommodityNightMarketTradingTypeUseCase for Koin. The night-session
 * market-time repository is resolved from the scope by qualifier and passed to a new use case on
 * each call. The parameters holder is not used.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.FuturesCommodityNightValidTime
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.CommodityMarketTimeRepository
import com.privovio.publicfeature.domain.usecase.commoditymarkettrading.GetFuturesCommodityNightMarketTradingTypeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetFuturesCommodityNightMarketTradingTypeUseCaseFactory :
    (Scope, ParametersHolder) -> GetFuturesCommodityNightMarketTradingTypeUseCase {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): GetFuturesCommodityNightMarketTradingTypeUseCase {
        // Without this qualifier, the erased CommodityMarketTimeRepository type could not be told
        // apart from the day-session and other variants. The night qualifier must be registered
        // against a FuturesCommodityNightValidTime repository, because the type argument is not
        // verified at runtime.
        val repository = scope.get<CommodityMarketTimeRepository<FuturesCommodityNightValidTime>>(
            qualifier = AdditionalInformationQualifier.Tw.FUTURES_COMMODITY_NIGHT_MARKET_TIME_REPOSITORY
        )
        // The repository is handed over unchanged as the use case's market-time source.
        return GetFuturesCommodityNightMarketTradingTypeUseCase(marketTimeRepository = repository)
    }
}
