/*
 * Public Koin definition lambda that returns the TradeHistoryUseCase held in domainScope for the
 * stored qualifier.
 */
package com.privovio.findingbroker.di

import com.privovio.publicfeature.tradehistory.usecase.TradeHistoryUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class DomainTradeHistoryUseCaseGetter(
	private val qualifier: Qualifier?
) : (Scope, ParametersHolder) -> TradeHistoryUseCase {
	override fun invoke(
		scope: Scope,
		it: ParametersHolder
	): TradeHistoryUseCase {
		// Ignores the scope and parameters Koin supplies.
		return domainScope.get(qualifier = qualifier)
	}
}
