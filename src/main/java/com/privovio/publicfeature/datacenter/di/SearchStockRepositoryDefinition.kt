/*
 * Gives Koin a factory that builds SearchStockRepositoryImpl from a custom group web service and a
 * cache source resolved from the scope.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.backend2.customgroup2.service.CustomGroup2Web
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.repository.stock.search.SearchStockRepository
import com.privovio.publicfeature.datacenter.repository.stock.search.SearchStockRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SearchStockRepositoryDefinition : (Scope, ParametersHolder) -> SearchStockRepository {

    override fun invoke(scope: Scope, it: ParametersHolder): SearchStockRepository {
        val customGroupWeb = scope.get<CustomGroup2Web>()
        val cacheSource = scope.get<CacheSource>()
        // Arguments are positional, so they must stay in the order of the constructor's
        // parameters.
        return SearchStockRepositoryImpl(customGroupWeb, cacheSource)
    }
}
