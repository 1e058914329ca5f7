/*
 * Builds the stock commodity trading state use case for Koin. It supplies two market time
 * dependencies, chosen only by qualifier: the stock binding first and the virtual-stock binding
 * second.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.CommodityMarketTimeRepository
import com.privovio.publicfeature.domain.usecase.commoditymarkettrading.GetStockCommodityMarketTradingTypeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * 取得股票商品的交易狀態的domain
 */
internal object StockCommodityMarketTradingTypeUseCaseFactory :
    Function2<Scope, ParametersHolder, GetStockCommodityMarketTradingTypeUseCase> {
    /**
     * Call-site parameters are ignored, so both repositories always come from the scope's own
     * definitions.
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): GetStockCommodityMarketTradingTypeUseCase {
        // Both arguments are found by qualifier, with their types inferred from the constructor.
        // If the two parameters share a type, swapping the qualifiers would still compile but
        // would feed each slot the other binding. The virtual-stock binding is also requested by
        // `CustomGroupMarketTypeUseCaseFactory`.
        return GetStockCommodityMarketTradingTypeUseCase(
            scope.get(qualifier = AdditionalInformationQualifier.Tw.STOCK_COMMODITY_MARKET_TIME_REPOSITORY),
            scope.get(qualifier = AdditionalInformationQualifier.Tw.VIRTUAL_STOCK_COMMODITY_MARKET_TIME_REPOSITORY)
        )
    }
}
