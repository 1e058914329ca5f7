/*
 * Builds a GetInternationalIndexCommodityMarketTradingTypeUseCase as a Koin-compatible function.
 * It fetches the international index market-time repository from the scope by qualifier and
 * constructs the use case around it. The parameters holder is not used.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.InternationalIndexCommodityValidTime
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.CommodityMarketTimeRepository
import com.privovio.publicfeature.domain.usecase.commoditymarkettrading.GetInternationalIndexCommodityMarketTradingTypeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetInternationalIndexCommodityMarketTradingTypeUseCaseFactory :
    (Scope, ParametersHolder) -> GetInternationalIndexCommodityMarketTradingTypeUseCase {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): GetInternationalIndexCommodityMarketTradingTypeUseCase {
        // The qualifier comes from the International group and names the index market-time
        // repository. Koin cannot distinguish CommodityMarketTimeRepository variants by type
        // argument, so this qualifier alone decides which instance is returned.
        val repository: CommodityMarketTimeRepository<InternationalIndexCommodityValidTime> = scope.get(
            qualifier = AdditionalInformationQualifier.International.INTERNATIONAL_INDEX_COMMODITY_MARKET_TIME_REPOSITORY
        )
        // The repository is the use case's only dependency.
        return GetInternationalIndexCommodityMarketTradingTypeUseCase(marketTimeRepository = repository)
    }
}
