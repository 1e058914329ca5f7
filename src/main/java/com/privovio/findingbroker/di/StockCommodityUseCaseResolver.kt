/*
 * Redirects requests for StockCommodityUseCase to domainScope, dropping the caller's scope and
 * parameters.
 */
package com.privovio.findingbroker.di

import com.privovio.publicfeature.commodity.usecase.StockCommodityUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/** Looks up [StockCommodityUseCase] in the shared domain scope. */
class StockCommodityUseCaseResolver(
    private val qualifier: Qualifier?
) : (Scope, ParametersHolder) -> StockCommodityUseCase {

    /**
     * The qualifier is nullable, and null picks the unqualified definition in domainScope.
     * StockCommodityUseCaseResolver2, by contrast, requires a qualifier.
     */
    override fun invoke(
        factory: Scope,
        it: ParametersHolder
    ): StockCommodityUseCase = domainScope.get<StockCommodityUseCase>(
        clazz = StockCommodityUseCase::class,
        qualifier = qualifier,
        parameters = null
    )
}
