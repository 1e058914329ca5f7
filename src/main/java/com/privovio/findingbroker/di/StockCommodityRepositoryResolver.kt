/*
 * Supplies StockCommodityRepository from domainScope rather than from the scope that asks, in the
 * shape Koin uses for definition functions.
 */
package com.privovio.findingbroker.di

import com.privovio.publicfeature.commodity.repository.StockCommodityRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/** Looks up [StockCommodityRepository] in the shared domain scope. */
class StockCommodityRepositoryResolver(
    private val qualifier: Qualifier?
) : (Scope, ParametersHolder) -> StockCommodityRepository {

    /**
     * Koin's get throws when no definition matches, and a null qualifier means the unqualified
     * one.
     */
    override fun invoke(
        factory: Scope,
        it: ParametersHolder
    ): StockCommodityRepository = domainScope.get<StockCommodityRepository>(
        clazz = StockCommodityRepository::class,
        qualifier = qualifier,
        parameters = null
    )
}
