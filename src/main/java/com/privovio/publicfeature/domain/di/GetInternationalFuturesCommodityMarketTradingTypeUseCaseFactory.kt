/*
 * Supplies a GetInternationalFuturesCommodityMarketTradingTypeUseCase to Koin. It resolves a
 * market-time repository from the International qualifier group rather than the Tw group, then
 * wraps it in a new use case. The parameters holder is not read.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.InternationalFuturesCommodityValidTime
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.CommodityMarketTimeRepository
import com.privovio.publicfeature.domain.usecase.commoditymarkettrading.GetInternationalFuturesCommodityMarketTradingTypeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetInternationalFuturesCommodityMarketTradingTypeUseCaseFactory :
    (Scope, ParametersHolder) -> GetInternationalFuturesCommodityMarketTradingTypeUseCase {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): GetInternationalFuturesCommodityMarketTradingTypeUseCase {
        // The qualifier selects among CommodityMarketTimeRepository registrations that share one
        // erased class. If it points at a repository of a different valid-time type, the mismatch
        // only surfaces later as a cast failure.
        val repository: CommodityMarketTimeRepository<InternationalFuturesCommodityValidTime> = scope.get(
            qualifier = AdditionalInformationQualifier.International.FUTURES_COMMODITY_MARKET_TIME_REPOSITORY
        )
        // A new use case is created on each call, and whatever the Koin registration decides about
        // sharing applies to the repository.
        return GetInternationalFuturesCommodityMarketTradingTypeUseCase(marketTimeRepository = repository)
    }
}
