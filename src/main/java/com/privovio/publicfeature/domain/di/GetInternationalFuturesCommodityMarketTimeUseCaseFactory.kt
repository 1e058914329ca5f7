/*
 * Builds GetInternationalFuturesCommodityMarketTimeUseCase for Koin, using the International
 * qualifier group rather than the Tw group used by the domestic factories. The resolved
 * CommodityMarketTimeRepository is the use case's only constructor argument.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.CommodityMarketTimeRepository
import com.privovio.publicfeature.domain.usecase.commodityvalidtime.GetInternationalFuturesCommodityMarketTimeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetInternationalFuturesCommodityMarketTimeUseCaseFactory :
    (Scope, ParametersHolder) -> GetInternationalFuturesCommodityMarketTimeUseCase {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): GetInternationalFuturesCommodityMarketTimeUseCase {
        // Drawn from AdditionalInformationQualifier.International, so the repository comes from
        // the international bindings; Koin fails if this qualifier is not registered.
        val qualifier = AdditionalInformationQualifier.International.FUTURES_COMMODITY_MARKET_TIME_REPOSITORY
        return GetInternationalFuturesCommodityMarketTimeUseCase(
            scope.get(CommodityMarketTimeRepository::class, qualifier)
        )
    }
}
