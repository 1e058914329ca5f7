/*
 * Koin factory for GetSporadicStockCommodityRealtimeUseCase, which depends on a
 * CommodityRepository rather than a market-time or tick-price repository. That repository is
 * looked up under the Taiwan sporadic-stock qualifier.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity.CommodityRepository
import com.privovio.publicfeature.domain.usecase.commodity.sporadicstock.GetSporadicStockCommodityRealtimeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetSporadicStockCommodityRealtimeUseCaseFactory : (Scope, ParametersHolder) -> GetSporadicStockCommodityRealtimeUseCase {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetSporadicStockCommodityRealtimeUseCase {
        // The qualifier selects the sporadic-stock binding among CommodityRepository definitions;
        // the trailing comma leaves room for more constructor arguments.
        return GetSporadicStockCommodityRealtimeUseCase(
            scope.get(CommodityRepository::class, AdditionalInformationQualifier.Tw.SPORADIC_STOCK_COMMODITY_REPOSITORY),
        )
    }
}
