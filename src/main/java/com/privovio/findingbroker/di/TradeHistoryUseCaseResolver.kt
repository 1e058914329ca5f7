/*
 * Resolves TradeHistoryUseCase from domainScope, shaped as a Koin definition function so that a
 * scope can re-expose it.
 */
package com.privovio.findingbroker.di

import com.privovio.publicfeature.tradehistory.usecase.TradeHistoryUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/** Looks up [TradeHistoryUseCase] in the shared domain scope. */
class TradeHistoryUseCaseResolver(
    private val qualifier: Qualifier?
) : (Scope, ParametersHolder) -> TradeHistoryUseCase {

    /**
     * Koin throws when domainScope has no match, and a null qualifier means the unqualified
     * definition.
     */
    override fun invoke(
        factory: Scope,
        it: ParametersHolder
    ): TradeHistoryUseCase = domainScope.get<TradeHistoryUseCase>(
        clazz = TradeHistoryUseCase::class,
        qualifier = qualifier,
        parameters = null
    )
}
