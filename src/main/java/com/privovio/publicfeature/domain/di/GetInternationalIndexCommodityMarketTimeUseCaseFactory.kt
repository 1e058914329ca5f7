/*
 * Provides Koin with GetInternationalIndexCommodityMarketTimeUseCase, resolving its
 * CommodityMarketTimeRepository from the International qualifier group. The object is the factory
 * function itself, running one lookup on each invoke.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.CommodityMarketTimeRepository
import com.privovio.publicfeature.domain.usecase.commodityvalidtime.GetInternationalIndexCommodityMarketTimeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetInternationalIndexCommodityMarketTimeUseCaseFactory :
    (Scope, ParametersHolder) -> GetInternationalIndexCommodityMarketTimeUseCase {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): GetInternationalIndexCommodityMarketTimeUseCase {
        // Picks the international index binding among CommodityMarketTimeRepository definitions;
        // this qualifier's name differs in form from the futures one, so check it against the
        // registered module.
        val qualifier = AdditionalInformationQualifier.International.INTERNATIONAL_INDEX_COMMODITY_MARKET_TIME_REPOSITORY
        return GetInternationalIndexCommodityMarketTimeUseCase(
            scope.get(CommodityMarketTimeRepository::class, qualifier)
        )
    }
}
