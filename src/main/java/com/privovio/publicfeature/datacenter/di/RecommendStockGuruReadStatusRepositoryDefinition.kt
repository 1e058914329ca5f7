/*
 * Gives Koin a factory for RecommendStockGuruReadStatusRepositoryImpl, which needs no
 * dependencies.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.publicfeature.datacenter.repository.recommendstockguru.readstatus.RecommendStockGuruReadStatusRepository
import com.privovio.publicfeature.datacenter.repository.recommendstockguru.readstatus.RecommendStockGuruReadStatusRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Defines a singleton for [RecommendStockGuruReadStatusRepository] in Koin.
 */
internal object RecommendStockGuruReadStatusRepositoryDefinition : (Scope, ParametersHolder) -> RecommendStockGuruReadStatusRepository {
    override operator fun invoke(scope: Scope, it: ParametersHolder): RecommendStockGuruReadStatusRepository {
        // The scope and parameters go unused, and each invocation returns a new instance, so any
        // sharing comes from how the definition is registered.
        return RecommendStockGuruReadStatusRepositoryImpl()
    }
}
