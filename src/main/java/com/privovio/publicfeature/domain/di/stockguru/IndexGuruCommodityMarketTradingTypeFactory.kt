/*
 * Builds the index assistant's commodity-market trading-type use case; the object is a Koin
 * definition that takes a scope and parameters and returns the use case.
 */
package com.privovio.publicfeature.domain.di.stockguru

import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.domain.usecase.stockguru.index.commoditymarkettime.GetIndexGuruCommodityMarketTradingTypeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object IndexGuruCommodityMarketTradingTypeFactory :
    (Scope, ParametersHolder) -> GetIndexGuruCommodityMarketTradingTypeUseCase {

    override fun invoke(scope: Scope, parameters: ParametersHolder): GetIndexGuruCommodityMarketTradingTypeUseCase {
        // The repository is found by its named qualifier, not by type alone, so only the binding
        // registered under that qualifier is used, and Koin fails if there is none.
        return GetIndexGuruCommodityMarketTradingTypeUseCase(
            indexCommodityMarketTimeRepository = scope.get(qualifier = AdditionalInformationQualifier.Tw.INDEX_COMMODITY_MARKET_TIME_REPOSITORY)
        )
    }
}
