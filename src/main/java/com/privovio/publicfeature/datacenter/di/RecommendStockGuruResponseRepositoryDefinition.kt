/*
 * Gives Koin a factory that resolves remote services and a cache source from the scope, then
 * builds RecommendStockGuruResponseRepositoryImpl from the stock guru service and the cache.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.backend2.mobileocean.service.MobileOceanWeb
import com.privovio.backend2.stockguru.service.StockGuruWeb
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.repository.recommendstockguru.response.RecommendStockGuruResponseRepository
import com.privovio.publicfeature.datacenter.repository.recommendstockguru.response.RecommendStockGuruResponseRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Defines a singleton for [RecommendStockGuruResponseRepository] in Koin.
 */
internal object RecommendStockGuruResponseRepositoryDefinition : (Scope, ParametersHolder) -> RecommendStockGuruResponseRepository {

    override operator fun invoke(scope: Scope, it: ParametersHolder): RecommendStockGuruResponseRepository {
        // Lookups run in order by type, and Koin throws at the first type with no definition, so
        // construction never starts with a dependency missing.
        val stockGuruWeb = scope.get<StockGuruWeb>()
        val mobileOceanWeb = scope.get<MobileOceanWeb>()
        val cacheSource = scope.get<CacheSource>()
        return RecommendStockGuruResponseRepositoryImpl(
            stockGuruWeb = stockGuruWeb,
            cacheSource = cacheSource
        )
    }
}
