/*
 * Fetches PriceStatisticUseCase from domainScope and fits the (Scope, ParametersHolder) shape Koin
 * uses for definition functions.
 */
package com.privovio.findingbroker.di

import com.privovio.publicfeature.pricestatistic.usecase.PriceStatisticUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/** Looks up [PriceStatisticUseCase] in the shared domain scope. */
class PriceStatisticUseCaseResolver(
    private val qualifier: Qualifier?
) : (Scope, ParametersHolder) -> PriceStatisticUseCase {

    /**
     * A null qualifier selects the unqualified definition. Caller parameters are never forwarded,
     * because null is passed.
     */
    override fun invoke(
        factory: Scope,
        it: ParametersHolder
    ): PriceStatisticUseCase = domainScope.get<PriceStatisticUseCase>(
        clazz = PriceStatisticUseCase::class,
        qualifier = qualifier,
        parameters = null
    )
}
