/*
 * Returns StockCommodityUseCase from domainScope for whatever scope calls it.
 */
package com.privovio.findingbroker.di

import com.privovio.publicfeature.commodity.usecase.StockCommodityUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/** Looks up [StockCommodityUseCase] in the shared domain scope. */
class StockCommodityUseCaseResolver2(
    private val qualifier: Qualifier
) : (Scope, ParametersHolder) -> StockCommodityUseCase {

    /**
     * Differs from StockCommodityUseCaseResolver only by its non-null qualifier, so it always
     * targets a qualified definition. Parameters are passed as null.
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
