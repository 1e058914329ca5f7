/*
 * Builds the use case that gives index commodities their trading state. It wires in the market
 * time repository that Koin registers under the index qualifier.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.CommodityMarketTimeRepository
import com.privovio.publicfeature.domain.usecase.commoditymarkettrading.GetIndexCommodityMarketTradingTypeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * 取得指數商品的交易狀態
 */
internal object IndexCommodityMarketTradingTypeUseCaseFactory :
    Function2<Scope, ParametersHolder, GetIndexCommodityMarketTradingTypeUseCase> {
    /**
     * `parametersHolder` is unused, so every instance gets the same dependency from the scope.
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): GetIndexCommodityMarketTradingTypeUseCase {
        // The qualifier decides which registered market time binding Koin returns. With another
        // qualifier here, such as the stock or virtual-stock one, a different binding would be
        // used, or resolution would fail if none is registered.
        return GetIndexCommodityMarketTradingTypeUseCase(
            scope.get(qualifier = AdditionalInformationQualifier.Tw.INDEX_COMMODITY_MARKET_TIME_REPOSITORY)
        )
    }
}
