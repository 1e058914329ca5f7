/*
 * Supplies Koin with GetIndexPreMarketDefaultResponseUseCase, composed of five use cases: default
 * status, default leader stocks, default capital flow, default detail industry and commodity
 * market trading type. Koin resolves each through its own definition. When the capital flow and
 * detail industry providers shown here are registered, resolving this one also resolves
 * GetMarketProductsUseCase and GetFocusIndustryMarkUseCase.
 */
package com.privovio.publicfeature.domain.di.stockguru

import com.privovio.publicfeature.domain.usecase.stockguru.index.commoditymarkettime.GetIndexGuruCommodityMarketTradingTypeUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.index.defaultresponse.GetIndexPreMarketDefaultResponseUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.index.defaultresponse.capitalflow.GetIndexGuruDefaultCapitalFlowResponseUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.index.defaultresponse.detailindustry.GetIndexGuruDefaultDetailIndustryResponseUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.index.defaultresponse.leaderstocks.GetIndexGuruPreMarketDefaultLeaderStocksUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.index.defaultresponse.status.GetIndexGuruPreMarketDefaultStatusResponseUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Get index pre market default response.
 *
 */
object GetIndexPreMarketDefaultResponseProvider :
    Function2<Scope, ParametersHolder, GetIndexPreMarketDefaultResponseUseCase> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder
    ): GetIndexPreMarketDefaultResponseUseCase {
        // Lookups run top to bottom, so the first dependency that cannot be resolved aborts
        // construction before the later ones are attempted.
        return GetIndexPreMarketDefaultResponseUseCase(
            p1.get<GetIndexGuruPreMarketDefaultStatusResponseUseCase>(),
            p1.get<GetIndexGuruPreMarketDefaultLeaderStocksUseCase>(),
            p1.get<GetIndexGuruDefaultCapitalFlowResponseUseCase>(),
            p1.get<GetIndexGuruDefaultDetailIndustryResponseUseCase>(),
            p1.get<GetIndexGuruCommodityMarketTradingTypeUseCase>()
        )
    }
}
