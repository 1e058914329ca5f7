/*
 * Acts as the Koin factory for GetIndexCommodityMarketTimeUseCase, resolving the market-time
 * repository registered under the Taiwan index qualifier and handing it to the use case.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.CommodityMarketTimeRepository
import com.privovio.publicfeature.domain.usecase.commodityvalidtime.GetIndexCommodityMarketTimeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetIndexCommodityMarketTimeUseCaseFactory : (Scope, ParametersHolder) -> GetIndexCommodityMarketTimeUseCase {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetIndexCommodityMarketTimeUseCase {
        // This qualifier separates the index binding from the futures ones of the same repository
        // type; an unregistered qualifier makes Koin throw at resolution.
        val qualifier = AdditionalInformationQualifier.Tw.INDEX_COMMODITY_MARKET_TIME_REPOSITORY
        return GetIndexCommodityMarketTimeUseCase(
            scope.get(CommodityMarketTimeRepository::class, qualifier)
        )
    }
}
