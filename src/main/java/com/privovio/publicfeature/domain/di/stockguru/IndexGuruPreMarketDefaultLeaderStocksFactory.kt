/*
 * Builds the use case for the default leader stocks shown before the market opens, using one
 * numbered data repository taken from the Koin scope.
 */
package com.privovio.publicfeature.domain.di.stockguru

import com.privovio.publicfeature.datacenter.repository.dtno.dtno91394388.Dtno91394388Repository
import com.privovio.publicfeature.domain.usecase.stockguru.index.defaultresponse.leaderstocks.GetIndexGuruPreMarketDefaultLeaderStocksUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object IndexGuruPreMarketDefaultLeaderStocksFactory :
    (Scope, ParametersHolder) -> GetIndexGuruPreMarketDefaultLeaderStocksUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetIndexGuruPreMarketDefaultLeaderStocksUseCase {
        // The type is given explicitly because the constructor receives the repository
        // positionally; a missing registration makes Koin throw here.
        val dtno91394388Repository = scope.get<Dtno91394388Repository>()
        return GetIndexGuruPreMarketDefaultLeaderStocksUseCase(dtno91394388Repository)
    }
}
