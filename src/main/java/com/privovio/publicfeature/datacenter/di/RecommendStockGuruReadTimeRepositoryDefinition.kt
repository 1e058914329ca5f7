/*
 * Gives Koin a factory that builds RecommendStockGuruReadTimeRepositoryImpl around preferences
 * taken from the resolving scope.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.publicfeature.datacenter.repository.recommendstockguru.readtime.RecommendStockGuruReadTimeRepository
import com.privovio.publicfeature.datacenter.repository.recommendstockguru.readtime.RecommendStockGuruReadTimeRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Defines a singleton for [RecommendStockGuruReadTimeRepository] in Koin.
 */
internal object RecommendStockGuruReadTimeRepositoryDefinition : (Scope, ParametersHolder) -> RecommendStockGuruReadTimeRepository {
    override operator fun invoke(scope: Scope, it: ParametersHolder): RecommendStockGuruReadTimeRepository {
        // The sharedPreferences argument is resolved by type without a qualifier, so it is
        // whichever instance the scope binds for that type, and the parameters holder is ignored.
        return RecommendStockGuruReadTimeRepositoryImpl(
            sharedPreferences = scope.get()
        )
    }
}
