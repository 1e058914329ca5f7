/*
 * Koin definition lambda that supplies TradeHistoryUseCase by fetching it from domainScope.
 */
package com.privovio.findingbroker.di

import com.privovio.publicfeature.tradehistory.usecase.TradeHistoryUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class DomainTradeHistoryUseCase15 (
    private val qualifier: Qualifier?
): (Scope, ParametersHolder)->TradeHistoryUseCase{
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): TradeHistoryUseCase {
        val domainScope = domainScope
        val qualifier = qualifier
        // Lookup uses the type and stored qualifier; null selects the unqualified definition, and
        // a miss throws.
        return domainScope.get(qualifier = qualifier)
    }
}
